/*
 * Connects UserInfoEdit2Activity's view fields to the views in its layout and releases them again.
 * The constructor looks up each view by id under a source view and assigns it directly into the
 * activity's package-private fields; unbind sets the same fields back to null. The set of fields
 * here must match the @BindView fields in the activity.
 */
package com.lorvano.aka;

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

public class UserInfoEdit2Activity_ViewBinding implements Unbinder {
  private UserInfoEdit2Activity target;

  public UserInfoEdit2Activity_ViewBinding(UserInfoEdit2Activity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEdit2Activity_ViewBinding(UserInfoEdit2Activity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong type, fails with a message
    // naming the field given here.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mBtnSelectAvatar = Utils.findRequiredViewAsType(source, R.id.btn_select_avatar, "field 'mBtnSelectAvatar'", ImageButton.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", RoundImageView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtBirth = Utils.findRequiredViewAsType(source, R.id.et_birth, "field 'mEtBirth'", TextView.class);
    target.mEtGender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'mEtGender'", TextView.class);
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", TextView.class);
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    target.mEtTeam = Utils.findRequiredViewAsType(source, R.id.et_team, "field 'mEtTeam'", EditText.class);
  }

  @Override
  public void unbind() {
    UserInfoEdit2Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call. Clearing it also stops
    // this binding from holding on to the activity.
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
    target.mEtCity = null;
    target.mEtSchool = null;
    target.mEtTeam = null;
  }
}
