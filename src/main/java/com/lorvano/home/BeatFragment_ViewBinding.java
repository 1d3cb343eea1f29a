/*
 * Binds three views of BeatFragment's layout to its fields of the same names, using the IDs
 * btn_search, gdIno_banner and rv, and clears them again in unbind. The lookup throws if an ID is
 * missing or the view has another type. unbind throws if it is called a second time.
 */
package com.lorvano.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.youth.banner.Banner;

public class BeatFragment_ViewBinding implements Unbinder {
  private BeatFragment target;

  public BeatFragment_ViewBinding(BeatFragment target, View source) {
    this.target = target;

    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    target.gdIno_banner = Utils.findRequiredViewAsType(source, R.id.gdIno_banner, "field 'gdIno_banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BeatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.gdIno_banner = null;
    target.rv = null;
  }
}
