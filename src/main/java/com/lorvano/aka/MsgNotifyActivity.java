/*
 * A settings screen with one switch under the title from getTopTitle; every change of the switch
 * calls setMsgNotify on a plain BaseMvpPresenter.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.widget.Switch;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;

public class MsgNotifyActivity extends BaseActivity<IBaseMvpView, IBaseMvpPresenter<IBaseMvpView>> {
  @BindView(R.id.btn_msg_notify)
  Switch mBtnMsgNotify;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fires on each toggle, on or off, and sends the same "FRIEND" value; isChecked is not passed
    // on.
    mBtnMsgNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
      presenter.setMsgNotify("FRIEND");
    });

  }

  @Override
  public IBaseMvpPresenter createPresenter() {
    return new BaseMvpPresenter<>();
  }

  @Override
  protected String getTopTitle() {
    return "消息提醒";
  }

  @Override
  public int getLayout() {
    return R.layout.activity_msg_notify;
  }
}
