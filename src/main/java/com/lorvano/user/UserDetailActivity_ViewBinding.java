/*
 * Butter Knife binding for UserDetailActivity: it looks up each view by resource id inside a
 * source view and stores it in the matching activity field, and unbind sets all of those fields
 * back to null. The one-argument constructor searches the whole window, so the activity's layout
 * must be set before binding. A binding instance can be unbound only once.
 */
package com.lorvano.user;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.button.TopScrollView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null means the bindings are already cleared.
   */
  private UserDetailActivity target;

  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the
    // activity's full content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view has another type; the
   * quoted field name goes into that error message.
   */
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check or cast applies to the status bar view.
    target.mStatusbarView = Utils.findRequiredView(source, R.id.statusbar_view, "field 'mStatusbarView'");
    // The field named radioGroup receives the TopScrollView found at top_scroll.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.top_scroll, "field 'radioGroup'", TopScrollView.class);
    target.mImgBackgroundCover = Utils.findRequiredViewAsType(source, R.id.img_background_cover, "field 'mImgBackgroundCover'", RoundImageView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
    target.mBtnEditPicture = Utils.findRequiredViewAsType(source, R.id.btn_edit_picture, "field 'mBtnEditPicture'", Button.class);
    target.mLayBrief = Utils.findRequiredViewAsType(source, R.id.lay_brief, "field 'mLayBrief'", ConstraintLayout.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", RoundImageView.class);
    target.mTxtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'mTxtUsername'", TextView.class);
    target.mTxtBrief = Utils.findRequiredViewAsType(source, R.id.txt_brief, "field 'mTxtBrief'", TextView.class);
    target.mTxtIntroduce = Utils.findRequiredViewAsType(source, R.id.txt_introduce, "field 'mTxtIntroduce'", TextView.class);
    target.mLayBrand = Utils.findRequiredViewAsType(source, R.id.lay_brand, "field 'mLayBrand'", ConstraintLayout.class);
    target.mTxtBrand = Utils.findRequiredViewAsType(source, R.id.txt_brand, "field 'mTxtBrand'", TextView.class);
    target.mLaySchool = Utils.findRequiredViewAsType(source, R.id.lay_school, "field 'mLaySchool'", ConstraintLayout.class);
    target.mTxtSchool = Utils.findRequiredViewAsType(source, R.id.txt_school, "field 'mTxtSchool'", TextView.class);
    target.mTxtSkillTag1 = Utils.findRequiredViewAsType(source, R.id.txt_skill_tag_1, "field 'mTxtSkillTag1'", TextView.class);
    target.mTxtSkillTag2 = Utils.findRequiredViewAsType(source, R.id.txt_skill_tag_2, "field 'mTxtSkillTag2'", TextView.class);
    target.mTxtSkillTag3 = Utils.findRequiredViewAsType(source, R.id.txt_skill_tag_3, "field 'mTxtSkillTag3'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    // The follow button comes from the id btn_fellow; renaming either the id or the field means
    // changing this line too.
    target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.btn_fellow, "field 'mBtnFollow'", Button.class);
    target.mBtnSendSms = Utils.findRequiredViewAsType(source, R.id.btn_send_sms, "field 'mBtnSendSms'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", ScrollView.class);
    // The cover pager is a ViewPager, even though its id names an image container.
    target.mCoverViewPager = Utils.findRequiredViewAsType(source, R.id.img_user_cover_container, "field 'mCoverViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first while the fields are still reached through
    // the copy.
    UserDetailActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any later code in the activity that
    // touches them must run before unbind.
    target.mStatusbarView = null;
    target.radioGroup = null;
    target.mImgBackgroundCover = null;
    target.mBtnShare = null;
    target.mBtnEditPicture = null;
    target.mLayBrief = null;
    target.mImgHead = null;
    target.mTxtUsername = null;
    target.mTxtBrief = null;
    target.mTxtIntroduce = null;
    target.mLayBrand = null;
    target.mTxtBrand = null;
    target.mLaySchool = null;
    target.mTxtSchool = null;
    target.mTxtSkillTag1 = null;
    target.mTxtSkillTag2 = null;
    target.mTxtSkillTag3 = null;
    target.mViewPager = null;
    target.mBtnFollow = null;
    target.mBtnSendSms = null;
    target.scrollView = null;
    target.mCoverViewPager = null;
  }
}
