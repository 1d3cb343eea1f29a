package com.lorvano.view;

import com.lorvano.common.base.IBaseMvpView;

public interface InComeView extends IBaseMvpView {

    void setIncomeString(String s, String s1, String s2, String user_bank);

    boolean getCheck();
    void setBindWei(String openId);
}
