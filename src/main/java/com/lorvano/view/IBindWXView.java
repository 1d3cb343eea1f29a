/*
 * Contract for the WeChat-binding screen: gives its presenter name, ID card, openid and WeChat
 * name, and can close.
 */
package com.lorvano.view;

import com.lorvano.common.base.IBaseMvpView;

public interface IBindWXView extends IBaseMvpView {
    String getuserName();
    String getIDCard();
    void setfinish();
    String getOpenid();//仅仅用作openID传值
    String getWxName();//仅仅用作微信名称传值
}
