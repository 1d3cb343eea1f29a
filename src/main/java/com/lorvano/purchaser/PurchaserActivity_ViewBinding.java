/*
 * Binds PurchaserActivity's seven form views from its layout and clears them again, as
 * ButterKnife's Unbinder. The constructors resolve each ID under the given root, or under the
 * activity's decor view by default. Binding fails on the first missing or mistyped view. unbind
 * nulls the same fields and refuses to run twice.
 */
package com.lorvano.purchaser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class PurchaserActivity_ViewBinding implements Unbinder {
  private PurchaserActivity target;

  public PurchaserActivity_ViewBinding(PurchaserActivity target) {
    // The activity's content view must be set before this, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaserActivity_ViewBinding(PurchaserActivity target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_idnumber, "field 'mEtIdNumber'", EditText.class);
    target.mBtnSelectFront = Utils.findRequiredViewAsType(source, R.id.btn_select_front, "field 'mBtnSelectFront'", ImageButton.class);
    target.mBtnSelectBack = Utils.findRequiredViewAsType(source, R.id.btn_select_back, "field 'mBtnSelectBack'", ImageButton.class);
    target.mImgIdcardFront = Utils.findRequiredViewAsType(source, R.id.img_idcard_front, "field 'mImgIdcardFront'", RoundImageView.class);
    target.mImgIdcardBack = Utils.findRequiredViewAsType(source, R.id.img_idcard_back, "field 'mImgIdcardBack'", RoundImageView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  public void unbind() {
    PurchaserActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtIdNumber = null;
    target.mBtnSelectFront = null;
    target.mBtnSelectBack = null;
    target.mImgIdcardFront = null;
    target.mImgIdcardBack = null;
    target.mBtnSave = null;
  }
}
