/*
 * Binds BeatActivity's recyclerView and mBtnCd to the views R.id.content and R.id.btn_cd, and
 * clears both fields on unbind.
 */
package com.lorvano.beat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class BeatActivity_ViewBinding implements Unbinder {
  private BeatActivity target;

  public BeatActivity_ViewBinding(BeatActivity target) {
    // Searches the activity's whole decor view for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  public BeatActivity_ViewBinding(BeatActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content, "field 'recyclerView'", RecyclerView.class);
    target.mBtnCd = Utils.findRequiredViewAsType(source, R.id.btn_cd, "field 'mBtnCd'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BeatActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBtnCd = null;
  }
}
