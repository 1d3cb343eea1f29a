/*
 * Binds MusicActivity's recycler view and CD button from a root view, by default the window's
 * decor view, and clears them again. Each lookup throws if the id is missing or the view has
 * another type, and unbind throws IllegalStateException on a second call.
 */
package com.lorvano.pal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content, "field 'recyclerView'", RecyclerView.class);
    target.mBtnCd = Utils.findRequiredViewAsType(source, R.id.btn_cd, "field 'mBtnCd'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBtnCd = null;
  }
}
