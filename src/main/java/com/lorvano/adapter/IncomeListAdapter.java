/*
 * Adapter for income rows showing amount, update time and a status label whose text and color both
 * depend on the item's type; items arrive later, since the constructor only takes the layout.
 */
package com.lorvano.adapter;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvano.R;
import com.lorvano.bean.ItemIncome;

public class IncomeListAdapter extends BaseQuickAdapter<ItemIncome,BaseViewHolder>{

    public IncomeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemIncome item) {
        // The amount gets a plus sign in front, so a money value of 12.5 shows as +12.5.
        helper.setText(R.id.tv_balance,"+"+item.getMoney());
        helper.setText(R.id.tv_time,item.getUpdated_at());
        // Only a type of exactly "3" picks 提现中, with grey c_999999 below; every other type, null
        // included, shows 已提现 in c_FF4141.
        helper.setText(R.id.tv_tixian_status,TextUtils.equals(item.getType(),"3")?"提现中":"已提现");
        Resources resources = mContext.getResources();
        helper.setTextColor(R.id.tv_tixian_status,TextUtils.equals(item.getType(),"3")?resources.getColor(R.color.c_999999):resources.getColor(R.color.c_FF4141));
    }
}
