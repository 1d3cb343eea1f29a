/*
 * Binds the activity's view fields by looking up each id under a root view and casting the result
 * to the field's type. unbind clears every field and drops the target reference, so a second
 * unbind throws IllegalStateException.
 */
package com.lorvano.login;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    // Without an explicit root, the lookups search the window's decor view, so the activity's
    // content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type; the quoted name only labels the
    // field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mBtnSelectAvatar = Utils.findRequiredViewAsType(source, R.id.btn_select_avatar, "field 'mBtnSelectAvatar'", ImageButton.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundImageView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtBirth = Utils.findRequiredViewAsType(source, R.id.et_birth, "field 'mEtBirth'", TextView.class);
    target.mEtGender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'mEtGender'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // The target is cleared before the fields are, so the binding cannot be used again after this
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mBtnBack = null;
    target.mBtnSelectAvatar = null;
    target.imgAvatar = null;
    target.mBtnSave = null;
    target.mEtName = null;
    target.mEtBirth = null;
    target.mEtGender = null;
  }
}
