/*
 * Binds PurchaserListActivity's list and add link from a root view, the decor view by default, and
 * fails on a missing or mistyped view. unbind nulls both fields and throws if called again.
 */
package com.lorvano.purchaser;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class PurchaserListActivity_ViewBinding implements Unbinder {
  private PurchaserListActivity target;

  public PurchaserListActivity_ViewBinding(PurchaserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaserListActivity_ViewBinding(PurchaserListActivity target, View source) {
    this.target = target;

    // Both views must exist in the layout under these IDs and types, or construction throws.
    target.mLsPurchaser = Utils.findRequiredViewAsType(source, R.id.ls_purchaser, "field 'mLsPurchaser'", ListView.class);
    target.mTxtAddPurchaser = Utils.findRequiredViewAsType(source, R.id.txt_add_purchaser, "field 'mTxtAddPurchaser'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLsPurchaser = null;
    target.mTxtAddPurchaser = null;
  }
}
