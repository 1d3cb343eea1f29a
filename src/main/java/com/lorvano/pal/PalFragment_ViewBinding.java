/*
 * Finds PalFragment's eight header, pager and indicator views in the given root by id and assigns
 * them to its fields, and unbind sets all eight back to null and drops the target. A missing id or
 * a wrong view type makes the lookup throw, and a second unbind throws IllegalStateException.
 */
package com.lorvano.pal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class PalFragment_ViewBinding implements Unbinder {
  private PalFragment target;

  /**
   * Unlike MusicActivity_ViewBinding, there is no one-argument constructor here, so the caller
   * supplies the fragment's root view.
   */
  public PalFragment_ViewBinding(PalFragment target, View source) {
    this.target = target;

    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.txtVideo = Utils.findRequiredViewAsType(source, R.id.txt_video, "field 'txtVideo'", TextView.class);
    target.txtMusic = Utils.findRequiredViewAsType(source, R.id.txt_music, "field 'txtMusic'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    target.articleRb = Utils.findRequiredViewAsType(source, R.id.btn_r_article, "field 'articleRb'", RadioButton.class);
    target.videoRb = Utils.findRequiredViewAsType(source, R.id.btn_r_video, "field 'videoRb'", RadioButton.class);
    target.musicRb = Utils.findRequiredViewAsType(source, R.id.btn_r_music, "field 'musicRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject any later call.
    this.target = null;

    target.btnSearch = null;
    target.txtLabel = null;
    target.txtVideo = null;
    target.txtMusic = null;
    target.mViewPager = null;
    target.articleRb = null;
    target.videoRb = null;
    target.musicRb = null;
  }
}
