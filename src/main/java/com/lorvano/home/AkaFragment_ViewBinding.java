/*
 * Connects AkaFragment's @BindView fields to the views of its inflated layout and releases them
 * again. The constructor looks up each ID in the source view and assigns the cast view directly to
 * the fragment's fields. Those fields must be at least package-visible for this to work. unbind
 * clears them all and may run only once per binding.
 */
package com.lorvano.home;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class AkaFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which also marks this binding as cleared.
   */
  private AkaFragment target;

  public AkaFragment_ViewBinding(AkaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
    // given class, and the quoted field name appears in that error. A layout change that breaks a
    // binding therefore fails here at bind time, not on first use.
    target.mBtnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'mBtnOrder'", Button.class);
    target.mBtnRedHeart = Utils.findRequiredViewAsType(source, R.id.btn_red_heart, "field 'mBtnRedHeart'", Button.class);
    target.mBtnPlayHistory = Utils.findRequiredViewAsType(source, R.id.btn_play_history, "field 'mBtnPlayHistory'", Button.class);
    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'mBtnSetting'", ImageButton.class);
    // The view in the layout must be a RoundImageView or a subclass for this cast to succeed; a
    // plain ImageView would fail.
    target.mImgBackgroundCover = Utils.findRequiredViewAsType(source, R.id.img_background_cover, "field 'mImgBackgroundCover'", RoundImageView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", RoundImageView.class);
    target.mImgHeadContainer = Utils.findRequiredViewAsType(source, R.id.img_head_container, "field 'mImgHeadContainer'", ConstraintLayout.class);
    target.mTxtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'mTxtUsername'", TextView.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
    target.mTxtFollowMsg = Utils.findRequiredViewAsType(source, R.id.txt_follow_msg, "field 'mTxtFollowMsg'", TextView.class);
    target.mTxtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'mTxtFollow'", TextView.class);
    target.mTxtFansMsg = Utils.findRequiredViewAsType(source, R.id.txt_fans_msg, "field 'mTxtFansMsg'", TextView.class);
    target.mTxtFans = Utils.findRequiredViewAsType(source, R.id.txt_fans, "field 'mTxtFans'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv_0'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.mTxtVisitorMsg = Utils.findRequiredViewAsType(source, R.id.txt_visitor_msg, "field 'mTxtVisitorMsg'", TextView.class);
    target.mTxtVisitor = Utils.findRequiredViewAsType(source, R.id.txt_visitor, "field 'mTxtVisitor'", TextView.class);
    target.mLayCash = Utils.findRequiredViewAsType(source, R.id.lay_cash, "field 'mLayCash'", ConstraintLayout.class);
    target.mLayOpus = Utils.findRequiredViewAsType(source, R.id.lay_opus, "field 'mLayOpus'", ConstraintLayout.class);
    target.mLayIdentification = Utils.findRequiredViewAsType(source, R.id.lay_identification, "field 'mLayIdentification'", ConstraintLayout.class);
    target.txtTipIdentification = Utils.findRequiredViewAsType(source, R.id.txt_tip_identification, "field 'txtTipIdentification'", TextView.class);
    target.mLayPurchase = Utils.findRequiredViewAsType(source, R.id.lay_purchase, "field 'mLayPurchase'", ConstraintLayout.class);
    target.mLayAttendant = Utils.findRequiredViewAsType(source, R.id.lay_attendant, "field 'mLayAttendant'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AkaFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released as soon as unbind starts.
    this.target = null;

    // Nulls every bound view so the fragment no longer holds on to a destroyed view hierarchy.
    // After this, code such as fetchData or onClick that touches these fields would find null.
    target.mBtnOrder = null;
    target.mBtnRedHeart = null;
    target.mBtnPlayHistory = null;
    target.mBtnSetting = null;
    target.mImgBackgroundCover = null;
    target.mImgHead = null;
    target.mImgHeadContainer = null;
    target.mTxtUsername = null;
    target.mTxtId = null;
    target.mTxtFollowMsg = null;
    target.mTxtFollow = null;
    target.mTxtFansMsg = null;
    target.mTxtFans = null;
    target.tv_1 = null;
    target.tv_0 = null;
    target.tv_2 = null;
    target.mTxtVisitorMsg = null;
    target.mTxtVisitor = null;
    target.mLayCash = null;
    target.mLayOpus = null;
    target.mLayIdentification = null;
    target.txtTipIdentification = null;
    target.mLayPurchase = null;
    target.mLayAttendant = null;
  }
}
