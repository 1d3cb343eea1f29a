/*
 * Connects the six annotated view fields of IncomeActivity to views under a root view and nulls
 * them on unbind; btn_cash, ck_tip, ed_cash_amount and lay_wx are not covered here.
 */
package com.lorvano.aka;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // Without a root, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, using the string
    // argument to name the field in the message.
    target.mTxtCashRule = Utils.findRequiredViewAsType(source, R.id.txt_cash_rule, "field 'mTxtCashRule'", TextView.class);
    target.mTxtIncome = Utils.findRequiredViewAsType(source, R.id.txt_income, "field 'mTxtIncome'", TextView.class);
    target.mTxtBtnCashRecord = Utils.findRequiredViewAsType(source, R.id.txt_btn_cash_record, "field 'mTxtBtnCashRecord'", TextView.class);
    target.mTxtIncomeCashing = Utils.findRequiredViewAsType(source, R.id.txt_income_cashing, "field 'mTxtIncomeCashing'", TextView.class);
    target.mTxtIncomeCashed = Utils.findRequiredViewAsType(source, R.id.txt_income_cashed, "field 'mTxtIncomeCashed'", TextView.class);
    target.txt_wx_id = Utils.findRequiredViewAsType(source, R.id.txt_wx_id, "field 'txt_wx_id'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.mTxtCashRule = null;
    target.mTxtIncome = null;
    target.mTxtBtnCashRecord = null;
    target.mTxtIncomeCashing = null;
    target.mTxtIncomeCashed = null;
    target.txt_wx_id = null;
  }
}
