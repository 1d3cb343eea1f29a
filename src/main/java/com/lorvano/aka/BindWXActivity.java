/*
 * Binds a WeChat account to a real name and ID number. The WeChat nickname and openid come from a
 * sticky WxBean event, and the two text fields are read through the IBindWXView getters. The bind
 * and WeChat-jump steps are left to BindWXPresenter. When the presenter calls setfinish, the
 * activity hands RESULT_OK back to its caller.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.bean.WxBean;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.presenter.BindWXPresenter;
import com.lorvano.view.IBindWXView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWXActivity extends BaseActivity<IBindWXView, BindWXPresenter> implements IBindWXView, View.OnClickListener{
    private EditText et_name;
    private EditText et_idcard;
    private TextView tv_bind;
    private TextView tv_wei_name;
    private String wxname;
    /**
     * Set only by onReceiveMessage, so it stays null and getOpenid returns null until a WxBean
     * arrives.
     */
    private String openid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        tv_wei_name = (TextView) findViewById(R.id.tv_wei_name);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        // Registering delivers any sticky WxBean already posted, right away on the main thread, so
        // tv_wei_name must be found before this point. The isRegistered guard avoids the exception
        // EventBus throws on a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(btn_back);
    }

    private void initView(ImageButton btn_back) {
        btn_back.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        tv_wei_name.setOnClickListener(this);
    }

    @Override
    public BindWXPresenter createPresenter() {
        return new BindWXPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_bind:
                presenter.bind();
                break;
            case R.id.tv_wei_name:
                presenter.jumpWX();
                break;
        }
    }

    @Override
    public String getWxName() {
        return tv_wei_name.getText().toString();
    }

    @Override
    public String getuserName() {
        return et_name.getText().toString().trim();
    }

    @Override
    public String getIDCard() {
        return et_idcard.getText().toString().trim();
    }

    @Override
    public String getOpenid() {
        return openid;
    }

    @Override
    public void setfinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(WxBean event) {
        // openid is taken even when the nickname is empty, but the label changes only for a
        // non-empty nickname.
        if (event != null) {
            wxname = event.getNickname();
            openid = event.getOpenid();
            if(!TextUtils.isEmpty(wxname)){
                tv_wei_name.setText(wxname);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
