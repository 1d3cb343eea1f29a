/*
 * Butter Knife binding for UseProtocolActivity: the constructor looks up the web view and submit
 * button in the given view tree and assigns them to the activity's fields, and unbind clears them
 * again. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.lorvano.purchaser;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

import wendu.dsbridge.DWebView;

public class UseProtocolActivity_ViewBinding implements Unbinder {
  private UseProtocolActivity target;

  public UseProtocolActivity_ViewBinding(UseProtocolActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UseProtocolActivity_ViewBinding(UseProtocolActivity target, View source) {
    this.target = target;

    target.mWbProtocol = Utils.findRequiredViewAsType(source, R.id.wb_protocol, "field 'mWbProtocol'", DWebView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    UseProtocolActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWbProtocol = null;
    target.mBtnSubmit = null;
  }
}
