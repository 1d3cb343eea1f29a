/*
 * Contract for the income screen: shows four amount strings, reports a check state and shows a
 * WeChat nickname.
 */
package com.lorvano.view;

import com.lorvano.common.base.IBaseMvpView;

public interface IncomeView extends IBaseMvpView {

    void setIncomeString(String balance, String extracting, String grossIncome, String withdrawal);

    boolean getCheck();
    void setBindWei(String nickname);
}
