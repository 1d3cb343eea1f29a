/*
 * Binds the views of a beat-detail screen to fields of its activity, and later clears those
 * fields. The constructor looks up each view by resource id under a source view, casts it to the
 * field's type and stores it on the activity. unbind then nulls the same fields. The binding must
 * be built after the activity's content view is set, and unbind may run only once per instance.
 */
package com.lorvano.purchaser;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class BeatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  private BeatDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. This needs the activity to already have a window.
   */
  public BeatDetailActivity_ViewBinding(BeatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same fields can be bound from any view tree that holds these
   * ids.
   */
  public BeatDetailActivity_ViewBinding(BeatDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, makes Butter Knife's
    // helper throw an IllegalStateException that names the field in the quoted text. So the layout
    // must contain all 23 ids listed here.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_beat_avatar, "field 'mImgAvatar'", RoundImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_beat_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtAuthorName = Utils.findRequiredViewAsType(source, R.id.txt_author_name, "field 'mTxtAuthorName'", TextView.class);
    target.mLsRule1 = Utils.findRequiredViewAsType(source, R.id.ls_rule1, "field 'mLsRule1'", ListView.class);
    target.mLsRule2 = Utils.findRequiredViewAsType(source, R.id.ls_rule2, "field 'mLsRule2'", ListView.class);
    target.mLsRule3 = Utils.findRequiredViewAsType(source, R.id.ls_rule3, "field 'mLsRule3'", ListView.class);
    target.mLsRule4 = Utils.findRequiredViewAsType(source, R.id.ls_rule4, "field 'mLsRule4'", ListView.class);
    target.mTxtShowRule1 = Utils.findRequiredViewAsType(source, R.id.txt_show_rule1, "field 'mTxtShowRule1'", TextView.class);
    target.mBtnShowRule1 = Utils.findRequiredViewAsType(source, R.id.btn_show_rule1, "field 'mBtnShowRule1'", ImageButton.class);
    target.mTxtShowRule2 = Utils.findRequiredViewAsType(source, R.id.txt_show_rule2, "field 'mTxtShowRule2'", TextView.class);
    target.mBtnShowRule2 = Utils.findRequiredViewAsType(source, R.id.btn_show_rule2, "field 'mBtnShowRule2'", ImageButton.class);
    target.mTxtShowRule3 = Utils.findRequiredViewAsType(source, R.id.txt_show_rule3, "field 'mTxtShowRule3'", TextView.class);
    target.mBtnShowRule3 = Utils.findRequiredViewAsType(source, R.id.btn_show_rule3, "field 'mBtnShowRule3'", ImageButton.class);
    target.mTxtShowRule4 = Utils.findRequiredViewAsType(source, R.id.txt_show_rule4, "field 'mTxtShowRule4'", TextView.class);
    target.mBtnShowRule4 = Utils.findRequiredViewAsType(source, R.id.btn_show_rule4, "field 'mBtnShowRule4'", ImageButton.class);
    target.mBtnBuy1 = Utils.findRequiredViewAsType(source, R.id.btn_buy1, "field 'mBtnBuy1'", Button.class);
    target.mBtnBuy2 = Utils.findRequiredViewAsType(source, R.id.btn_buy2, "field 'mBtnBuy2'", Button.class);
    target.mBtnBuy3 = Utils.findRequiredViewAsType(source, R.id.btn_buy3, "field 'mBtnBuy3'", Button.class);
    target.mBtnBuy4 = Utils.findRequiredViewAsType(source, R.id.btn_buy4, "field 'mBtnBuy4'", Button.class);
    target.mLayBase = Utils.findRequiredViewAsType(source, R.id.lay_base, "field 'mLayBase'", ConstraintLayout.class);
    target.mLayCommon = Utils.findRequiredViewAsType(source, R.id.lay_common, "field 'mLayCommon'", ConstraintLayout.class);
    target.mLayAdvance = Utils.findRequiredViewAsType(source, R.id.lay_advance, "field 'mLayAdvance'", ConstraintLayout.class);
    target.mLayBuyout = Utils.findRequiredViewAsType(source, R.id.lay_buyout, "field 'mLayBuyout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields below be cleared after the instance field has already been
    // set to null.
    BeatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated call fails at the check above instead
    // of running a second time.
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree. Any code that
    // reads these fields after unbind sees null.
    target.mImgAvatar = null;
    target.mTxtTitle = null;
    target.mTxtAuthorName = null;
    target.mLsRule1 = null;
    target.mLsRule2 = null;
    target.mLsRule3 = null;
    target.mLsRule4 = null;
    target.mTxtShowRule1 = null;
    target.mBtnShowRule1 = null;
    target.mTxtShowRule2 = null;
    target.mBtnShowRule2 = null;
    target.mTxtShowRule3 = null;
    target.mBtnShowRule3 = null;
    target.mTxtShowRule4 = null;
    target.mBtnShowRule4 = null;
    target.mBtnBuy1 = null;
    target.mBtnBuy2 = null;
    target.mBtnBuy3 = null;
    target.mBtnBuy4 = null;
    target.mLayBase = null;
    target.mLayCommon = null;
    target.mLayAdvance = null;
    target.mLayBuyout = null;
  }
}
