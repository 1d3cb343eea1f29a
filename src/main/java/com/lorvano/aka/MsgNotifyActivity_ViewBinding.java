/*
 * Binds the single switch of MsgNotifyActivity by id, from the decor view or a given root, and
 * clears it again on unbind.
 */
package com.lorvano.aka;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class MsgNotifyActivity_ViewBinding implements Unbinder {
  private MsgNotifyActivity target;

  public MsgNotifyActivity_ViewBinding(MsgNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgNotifyActivity_ViewBinding(MsgNotifyActivity target, View source) {
    this.target = target;

    target.mBtnMsgNotify = Utils.findRequiredViewAsType(source, R.id.btn_msg_notify, "field 'mBtnMsgNotify'", Switch.class);
  }

  @Override
  public void unbind() {
    MsgNotifyActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMsgNotify = null;
  }
}
