/*
 * Binds the video screen's views into fields of a VideoActivity and releases them again, as Butter
 * Knife's Unbinder contract expects. The constructor looks up each view by resource id inside a
 * source view and casts it to the field's type. unbind then clears every field so the activity
 * holds no views after teardown. Construction must come before unbind, and unbind succeeds only
 * once.
 */
package com.lorvano.pal;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.BottomCommentPanel;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.video.VideoPlayerView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * window content.
   */
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the
    // requested class; the quoted field name is used only in that error message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.txtUsrName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUsrName'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundImageView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'player'", VideoPlayerView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_fellow, "field 'btnFollow'", Button.class);
    target.panelComment = Utils.findRequiredViewAsType(source, R.id.comment_panel, "field 'panelComment'", BottomCommentPanel.class);
    target.btnTab = Utils.findRequiredViewAsType(source, R.id.btn_tab, "field 'btnTab'", RadioGroup.class);
    target.mBtnRBrief = Utils.findRequiredViewAsType(source, R.id.btn_r_brief, "field 'mBtnRBrief'", RadioButton.class);
    target.mBtnRComment = Utils.findRequiredViewAsType(source, R.id.btn_r_comment, "field 'mBtnRComment'", RadioButton.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second call finds the target already nulled and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.txtUsrName = null;
    target.imgHead = null;
    target.player = null;
    target.btnFollow = null;
    target.panelComment = null;
    target.btnTab = null;
    target.mBtnRBrief = null;
    target.mBtnRComment = null;
    target.mVpContent = null;
  }
}
