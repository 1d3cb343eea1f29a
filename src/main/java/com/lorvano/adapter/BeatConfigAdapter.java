/*
 * RecyclerView adapter that fills one row per BeatConfigBean, writing the bean's name into a text
 * view and handing its icon to a RoundImageView to load.
 */
package com.lorvano.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvano.R;
import com.lorvano.bean.BeatConfigBean;
import com.lorvano.common.widget.button.RoundImageView;

import java.util.List;

public class BeatConfigAdapter extends BaseQuickAdapter<BeatConfigBean,BaseViewHolder> {

    public BeatConfigAdapter(int layoutResId, List<BeatConfigBean> beatConfigBeanList) {
        super(layoutResId,beatConfigBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeatConfigBean item) {
        helper.setText(R.id.tv_beat_config_name,item.getName());
        // The cast requires iv_beat_config_icon in the row layout to be a RoundImageView; any
        // other view type throws ClassCastException here.
        RoundImageView iv_beat_config_icon = (RoundImageView) helper.getView(R.id.iv_beat_config_icon);
        iv_beat_config_icon.loadSrc(item.getIcon());
    }
}
