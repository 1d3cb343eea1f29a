/*
 * Copies views from the settings layout into SettingActivity's annotated fields and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches whatever root view it is given. The lookups run in the
 * constructor, so the fields are set as soon as this object exists.
 */
package com.lorvano.aka;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.mBtnIsFlow = Utils.findRequiredViewAsType(source, R.id.btn_is_flow, "field 'mBtnIsFlow'", Switch.class);
    target.mLayCleanCache = Utils.findRequiredViewAsType(source, R.id.lay_clean_cache, "field 'mLayCleanCache'", ConstraintLayout.class);
    target.mLayComIssue = Utils.findRequiredViewAsType(source, R.id.lay_com_issue, "field 'mLayComIssue'", ConstraintLayout.class);
    target.mLayFeedback = Utils.findRequiredViewAsType(source, R.id.lay_feedback, "field 'mLayFeedback'", ConstraintLayout.class);
    target.mLayMsgNotify = Utils.findRequiredViewAsType(source, R.id.lay_msg_notify, "field 'mLayMsgNotify'", ConstraintLayout.class);
    target.mLayAbout = Utils.findRequiredViewAsType(source, R.id.lay_about, "field 'mLayAbout'", ConstraintLayout.class);
    target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    target.mTxtAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'mTxtAppVersion'", TextView.class);
    target.mTxtTipService = Utils.findRequiredViewAsType(source, R.id.txt_tip_service, "field 'mTxtTipService'", TextView.class);
    target.mTxtTipPrivate = Utils.findRequiredViewAsType(source, R.id.txt_tip_private, "field 'mTxtTipPrivate'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnIsFlow = null;
    target.mLayCleanCache = null;
    target.mLayComIssue = null;
    target.mLayFeedback = null;
    target.mLayMsgNotify = null;
    target.mLayAbout = null;
    target.mBtnLogout = null;
    target.mTxtAppVersion = null;
    target.mTxtTipService = null;
    target.mTxtTipPrivate = null;
  }
}
