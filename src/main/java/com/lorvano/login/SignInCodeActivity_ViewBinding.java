/*
 * Binds SignInCodeActivity's nine view fields to views found by resource id under a root view, and
 * clears them again. The constructor assigns each field through Butter Knife's
 * Utils.findRequiredViewAsType. unbind nulls the same fields and can succeed only once per binder.
 */
package com.lorvano.login;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class SignInCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are gone.
   */
  private SignInCodeActivity target;

  public SignInCodeActivity_ViewBinding(SignInCodeActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SignInCodeActivity_ViewBinding(SignInCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", ImageButton.class);
    target.txtChangeToPassword = Utils.findRequiredViewAsType(source, R.id.txt_change_to_password, "field 'txtChangeToPassword'", TextView.class);
    target.mTxtPhoneTip = Utils.findRequiredViewAsType(source, R.id.txt_phone_tip, "field 'mTxtPhoneTip'", TextView.class);
    target.mTopTip = Utils.findRequiredViewAsType(source, R.id.top_tip, "field 'mTopTip'", ConstraintLayout.class);
    target.mTopTipTitle = Utils.findRequiredViewAsType(source, R.id.txt_top_tip_title, "field 'mTopTipTitle'", TextView.class);
    target.mTopTipContext = Utils.findRequiredViewAsType(source, R.id.txt_top_tip_context, "field 'mTopTipContext'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInCodeActivity target = this.target;
    // A second unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mBtnBack = null;
    target.mEtCode = null;
    target.mBtnNext = null;
    target.txtChangeToPassword = null;
    target.mTxtPhoneTip = null;
    target.mTopTip = null;
    target.mTopTipTitle = null;
    target.mTopTipContext = null;
  }
}
