/*
 * Connects the view fields of a BuyDetailActivity to views in its layout and later releases them.
 * The constructor looks up each view by resource id under a root view, checks its type and assigns
 * it to the matching field on the target. unbind sets each of those fields back to null and drops
 * the stored target. Bind first, then call unbind at most once, because a second call throws.
 */
package com.lorvano.purchaser;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class BuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private BuyDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's content layout must already be set
   * when this runs, or the required lookups fail.
   */
  public BuyDetailActivity_ViewBinding(BuyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another class ends with an exception that
   * carries the quoted field description, so every id below must exist in the layout passed as
   * source.
   */
  public BuyDetailActivity_ViewBinding(BuyDetailActivity target, View source) {
    this.target = target;

    target.mLaySelectBuyer = Utils.findRequiredViewAsType(source, R.id.lay_select_buyer, "field 'mLaySelectBuyer'", ConstraintLayout.class);
    target.mBuyerName = Utils.findRequiredViewAsType(source, R.id.txt_buyer_name, "field 'mBuyerName'", TextView.class);
    target.mLsRule1 = Utils.findRequiredViewAsType(source, R.id.ls_rule1, "field 'mLsRule1'", ListView.class);
    target.mTxtShowRule1 = Utils.findRequiredViewAsType(source, R.id.txt_show_rule1, "field 'mTxtShowRule1'", TextView.class);
    target.mBtnShowRule1 = Utils.findRequiredViewAsType(source, R.id.btn_show_rule1, "field 'mBtnShowRule1'", ImageButton.class);
    target.mLayBase = Utils.findRequiredViewAsType(source, R.id.lay_base, "field 'mLayBase'", ConstraintLayout.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    target.mBeatPrice = Utils.findRequiredViewAsType(source, R.id.beat_price, "field 'mBeatPrice'", TextView.class);
    target.mBeatPrice2 = Utils.findRequiredViewAsType(source, R.id.beat_price2, "field 'mBeatPrice2'", TextView.class);
    target.mTxtLevelName = Utils.findRequiredViewAsType(source, R.id.txt_level_name, "field 'mTxtLevelName'", TextView.class);
    target.mTxtLevelBrief = Utils.findRequiredViewAsType(source, R.id.txt_level_brief, "field 'mTxtLevelBrief'", TextView.class);
    target.mBtnCheckPrinple = Utils.findRequiredViewAsType(source, R.id.btn_check_prinple, "field 'mBtnCheckPrinple'", CheckBox.class);
    target.mLayBuy = Utils.findRequiredViewAsType(source, R.id.lay_buy, "field 'mLayBuy'", ConstraintLayout.class);
    // The field name and the id differ here, and likewise for mLaySelectPayway below; the id
    // decides which view is bound.
    target.mBtnShowProtocol = Utils.findRequiredViewAsType(source, R.id.btn_show_prinple, "field 'mBtnShowProtocol'", TextView.class);
    target.mImgBeatAvatar = Utils.findRequiredViewAsType(source, R.id.img_beat_avatar, "field 'mImgBeatAvatar'", RoundImageView.class);
    target.mTxtBeatTitle = Utils.findRequiredViewAsType(source, R.id.txt_beat_title, "field 'mTxtBeatTitle'", TextView.class);
    target.mTxtAuthorName = Utils.findRequiredViewAsType(source, R.id.txt_author_name, "field 'mTxtAuthorName'", TextView.class);
    target.mTxtPayway = Utils.findRequiredViewAsType(source, R.id.txt_payway, "field 'mTxtPayway'", TextView.class);
    target.mLaySelectPayway = Utils.findRequiredViewAsType(source, R.id.lay_select_buyway, "field 'mLaySelectPayway'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared first while the local is still
    // used to null the views.
    BuyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no views after the binding ends.
    target.mLaySelectBuyer = null;
    target.mBuyerName = null;
    target.mLsRule1 = null;
    target.mTxtShowRule1 = null;
    target.mBtnShowRule1 = null;
    target.mLayBase = null;
    target.mBtnBuy = null;
    target.mBeatPrice = null;
    target.mBeatPrice2 = null;
    target.mTxtLevelName = null;
    target.mTxtLevelBrief = null;
    target.mBtnCheckPrinple = null;
    target.mLayBuy = null;
    target.mBtnShowProtocol = null;
    target.mImgBeatAvatar = null;
    target.mTxtBeatTitle = null;
    target.mTxtAuthorName = null;
    target.mTxtPayway = null;
    target.mLaySelectPayway = null;
  }
}
