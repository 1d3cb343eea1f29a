/*
 * Looks up each view that MineActivity marks with @BindView and assigns it into the matching
 * field, then clears those fields again on unbind. The one-argument constructor searches the
 * activity's window decor view; the two-argument one searches whatever root it is given.
 * findRequiredViewAsType raises an error when an id is absent or the view has another type, and
 * the description string names the field in that message.
 */
package com.lorvano.aka;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as released.
   */
  private MineActivity target;

  public MineActivity_ViewBinding(MineActivity target) {
    // Searching the decor view covers the whole window, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    // Each id below must exist in the searched hierarchy; the first one missing stops
    // construction, and the fields after it stay unassigned.
    target.mImgBackgroundCover = Utils.findRequiredViewAsType(source, R.id.img_background_cover, "field 'mImgBackgroundCover'", RoundImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.img_user_cover_container, "field 'mViewPager'", ViewPager.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
    target.mBtnEditPicture = Utils.findRequiredViewAsType(source, R.id.btn_edit_picture, "field 'mBtnEditPicture'", Button.class);
    target.mLayBrief = Utils.findRequiredViewAsType(source, R.id.lay_brief, "field 'mLayBrief'", ConstraintLayout.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", RoundImageView.class);
    target.mTxtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'mTxtUsername'", TextView.class);
    target.mTxtBrief = Utils.findRequiredViewAsType(source, R.id.txt_brief, "field 'mTxtBrief'", TextView.class);
    target.mTxtIntroduce = Utils.findRequiredViewAsType(source, R.id.txt_introduce, "field 'mTxtIntroduce'", TextView.class);
    target.mLaySkillTag = Utils.findRequiredViewAsType(source, R.id.lay_skill_tag, "field 'mLaySkillTag'", ConstraintLayout.class);
    target.mLayBrand = Utils.findRequiredViewAsType(source, R.id.lay_brand, "field 'mLayBrand'", ConstraintLayout.class);
    target.mTxtBrand = Utils.findRequiredViewAsType(source, R.id.txt_brand, "field 'mTxtBrand'", TextView.class);
    target.mLaySchool = Utils.findRequiredViewAsType(source, R.id.lay_school, "field 'mLaySchool'", ConstraintLayout.class);
    target.mTxtSchool = Utils.findRequiredViewAsType(source, R.id.txt_school, "field 'mTxtSchool'", TextView.class);
    target.mTxtSkillTag1 = Utils.findRequiredViewAsType(source, R.id.txt_skill_tag_1, "field 'mTxtSkillTag1'", TextView.class);
    target.mTxtSkillTag2 = Utils.findRequiredViewAsType(source, R.id.txt_skill_tag_2, "field 'mTxtSkillTag2'", TextView.class);
    target.mTxtSkillTag3 = Utils.findRequiredViewAsType(source, R.id.txt_skill_tag_3, "field 'mTxtSkillTag3'", TextView.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind call is rejected rather than ignored, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that reads these
    // fields afterwards, such as renderInfo, gets null.
    target.mImgBackgroundCover = null;
    target.mViewPager = null;
    target.mBtnShare = null;
    target.mBtnEditPicture = null;
    target.mLayBrief = null;
    target.mImgHead = null;
    target.mTxtUsername = null;
    target.mTxtBrief = null;
    target.mTxtIntroduce = null;
    target.mLaySkillTag = null;
    target.mLayBrand = null;
    target.mTxtBrand = null;
    target.mLaySchool = null;
    target.mTxtSchool = null;
    target.mTxtSkillTag1 = null;
    target.mTxtSkillTag2 = null;
    target.mTxtSkillTag3 = null;
  }
}
