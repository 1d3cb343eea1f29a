/*
 * Income and withdrawal screen. The presenter loads data and user info at start and pushes totals
 * and the WeChat binding back through setIncomeString and setBindWei. Clicks open the rule dialog,
 * start WeChat binding, request a withdrawal or open the income list. getCheck lets the presenter
 * read the tip checkbox.
 */
package com.lorvano.aka;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.aka.presenter.IncomePresenter;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.utils.JumpActivityUtils;
import com.lorvano.view.IncomeView;

public class IncomeActivity extends BaseActivity<IncomeView, IncomePresenter> implements View.OnClickListener, IncomeView {
    @BindView(R.id.txt_cash_rule)
    TextView mTxtCashRule;
    @BindView(R.id.txt_income)
    TextView mTxtIncome;
    @BindView(R.id.txt_btn_cash_record)
    TextView mTxtBtnCashRecord;
    @BindView(R.id.txt_income_cashing)
    TextView mTxtIncomeCashing;
    @BindView(R.id.txt_income_cashed)
    TextView mTxtIncomeCashed;
    /**
     * These four views are looked up in onCreate instead of being bound by annotation.
     */
    private Button btn_cash;
    private CheckBox ck_tip;
    private EditText ed_cash_amount;
    private ConstraintLayout lay_wx;
    @BindView(R.id.txt_wx_id)
    TextView txt_wx_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lay_wx = (ConstraintLayout) findViewById(R.id.lay_wx);
        btn_cash = (Button) findViewById(R.id.btn_cash);
        ck_tip = (CheckBox) findViewById(R.id.ck_tip);
        ed_cash_amount = (EditText) findViewById(R.id.ed_cash_amount);

        findViewById(R.id.txt_cash_rule).setOnClickListener(this);
        lay_wx.setOnClickListener(this);
        btn_cash.setOnClickListener(this);
        // mTxtBtnCashRecord is used right after super.onCreate, so the base class must have set
        // the layout and bound the annotated fields by then.
        mTxtBtnCashRecord.setOnClickListener(this);
        presenter.initdata();
        presenter.getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public IncomePresenter createPresenter() {
        return new IncomePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_income;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cash_rule:
                presenter.showDialog();
                break;
            case R.id.lay_wx:
                presenter.bindWX();
                break;
            case R.id.btn_cash:
                // Only the trimmed text is passed; an empty field becomes an empty string, and any
                // checking is left to the presenter.
                presenter.tixian(ed_cash_amount.getText().toString().trim());
                break;
            case R.id.txt_btn_cash_record:
                JumpActivityUtils.getInstance(getContext()).jumpInComeListActivity();
                break;
        }
    }

    @Override
    public void setIncomeString(String balance, String extracting, String grossIncome, String withdrawal) {
        // Appending an empty string turns a null balance into the text null.
        mTxtIncome.setText(balance+"");
        mTxtIncomeCashed.setText("累计提现(元)："+withdrawal);
        // For example, extracting 3.00 and withdrawal 40 show 3.00元提现中 and 累计提现(元)：40.
        mTxtIncomeCashing.setText(extracting+"元提现中");
    }

    @Override
    public void setBindWei(String nickname) {
        // A nickname of exactly "0" means not bound and shows the bind prompt; any other value,
        // null included, is shown after the 微信ID： prefix.
        if(TextUtils.equals(nickname,"0")){
            txt_wx_id.setText("请绑定微信");
        }else{
            txt_wx_id.setText("微信ID："+nickname);
        }
    }

    @Override
    public boolean getCheck() {
        return ck_tip.isChecked();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1000 and 500 reload user info whatever the result code, so a cancelled
        // child screen also triggers a refresh.
        if (requestCode == 1000 || requestCode == 500) {
            presenter.getUserInfo();
        }
    }

    @Override
    protected String getTopTitle() {
        return "收益提现";
    }
}
