/*
 * Binds SignInPasswordActivity's five view fields to views found by resource id, and clears them
 * on unbind. Lookups go through Butter Knife's Utils.findRequiredViewAsType.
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

public class SignInPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards.
   */
  private SignInPasswordActivity target;

  public SignInPasswordActivity_ViewBinding(SignInPasswordActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignInPasswordActivity_ViewBinding(SignInPasswordActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is missing or has the wrong view type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", ImageButton.class);
    target.txtChangeToCode = Utils.findRequiredViewAsType(source, R.id.txt_change_to_code, "field 'txtChangeToCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInPasswordActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mBtnBack = null;
    target.mEtPassword = null;
    target.mBtnNext = null;
    target.txtChangeToCode = null;
  }
}
