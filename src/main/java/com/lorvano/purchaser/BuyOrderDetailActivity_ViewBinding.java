/*
 * Binds the order-detail screen's views into BuyOrderDetailActivity's fields and releases them
 * again, as ButterKnife's Unbinder. A binding serves one activity and searches either that
 * activity's window decor view or a root view passed in. The two-argument constructor resolves all
 * twenty-four view IDs under that root and assigns each typed result to the matching field. unbind
 * clears the same fields and drops the activity reference, after which the binding is spent.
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

public class BuyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null marks a binding that has already been released,
   * and unbind uses that to reject a second call.
   */
  private BuyOrderDetailActivity target;

  public BuyOrderDetailActivity_ViewBinding(BuyOrderDetailActivity target) {
    // Uses the activity's decor view as the search root, so the activity's content view must
    // already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public BuyOrderDetailActivity_ViewBinding(BuyOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the ID is absent under
    // source or the view is not of the given class, and the quoted field name goes into that
    // error. The first failing view stops binding, so the fields after it stay unset.
    target.mLsRule1 = Utils.findRequiredViewAsType(source, R.id.ls_rule1, "field 'mLsRule1'", ListView.class);
    target.mTxtShowRule1 = Utils.findRequiredViewAsType(source, R.id.txt_show_rule1, "field 'mTxtShowRule1'", TextView.class);
    target.mBtnShowRule1 = Utils.findRequiredViewAsType(source, R.id.btn_show_rule1, "field 'mBtnShowRule1'", ImageButton.class);
    target.mBeatPrice = Utils.findRequiredViewAsType(source, R.id.beat_price, "field 'mBeatPrice'", TextView.class);
    target.mTxtLevelName = Utils.findRequiredViewAsType(source, R.id.txt_level_name, "field 'mTxtLevelName'", TextView.class);
    target.mTxtLevelBrief = Utils.findRequiredViewAsType(source, R.id.txt_level_brief, "field 'mTxtLevelBrief'", TextView.class);
    target.mImgBeatAvatar = Utils.findRequiredViewAsType(source, R.id.img_beat_avatar, "field 'mImgBeatAvatar'", RoundImageView.class);
    target.mTxtBeatTitle = Utils.findRequiredViewAsType(source, R.id.txt_beat_title, "field 'mTxtBeatTitle'", TextView.class);
    target.mTxtAuthorName = Utils.findRequiredViewAsType(source, R.id.txt_author_name, "field 'mTxtAuthorName'", TextView.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mTxtTip1 = Utils.findRequiredViewAsType(source, R.id.txt_tip1, "field 'mTxtTip1'", TextView.class);
    target.mTxtTip2 = Utils.findRequiredViewAsType(source, R.id.txt_tip2, "field 'mTxtTip2'", TextView.class);
    target.mTxtBuytype = Utils.findRequiredViewAsType(source, R.id.txt_buytype, "field 'mTxtBuytype'", TextView.class);
    target.mTxtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'mTxtCreateTime'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mLayBase = Utils.findRequiredViewAsType(source, R.id.lay_base, "field 'mLayBase'", ConstraintLayout.class);
    target.mLayDownload = Utils.findRequiredViewAsType(source, R.id.lay_download, "field 'mLayDownload'", ConstraintLayout.class);
    target.mLayOrdersn = Utils.findRequiredViewAsType(source, R.id.lay_ordersn, "field 'mLayOrdersn'", ConstraintLayout.class);
    target.mLayBuytype = Utils.findRequiredViewAsType(source, R.id.lay_buytype, "field 'mLayBuytype'", ConstraintLayout.class);
    target.mLayTimer = Utils.findRequiredViewAsType(source, R.id.lay_timer, "field 'mLayTimer'", ConstraintLayout.class);
    target.mLayCreateTime = Utils.findRequiredViewAsType(source, R.id.lay_create_time, "field 'mLayCreateTime'", ConstraintLayout.class);
    target.mBtnCopyLink = Utils.findRequiredViewAsType(source, R.id.btn_copy_link, "field 'mBtnCopyLink'", Button.class);
    target.mBtnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    target.mBtnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mBtnCall'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BuyOrderDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its view tree. Any later use of
    // these fields in the activity sees null.
    target.mLsRule1 = null;
    target.mTxtShowRule1 = null;
    target.mBtnShowRule1 = null;
    target.mBeatPrice = null;
    target.mTxtLevelName = null;
    target.mTxtLevelBrief = null;
    target.mImgBeatAvatar = null;
    target.mTxtBeatTitle = null;
    target.mTxtAuthorName = null;
    target.mTxtTip = null;
    target.mTxtTip1 = null;
    target.mTxtTip2 = null;
    target.mTxtBuytype = null;
    target.mTxtCreateTime = null;
    target.mTxtTime = null;
    target.mLayBase = null;
    target.mLayDownload = null;
    target.mLayOrdersn = null;
    target.mLayBuytype = null;
    target.mLayTimer = null;
    target.mLayCreateTime = null;
    target.mBtnCopyLink = null;
    target.mBtnRetry = null;
    target.mBtnCall = null;
  }
}
