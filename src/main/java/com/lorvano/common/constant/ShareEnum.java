/*
 * Lists the five share targets as plain enum constants, with no fields or behaviour.
 */
package com.lorvano.common.constant;

public enum ShareEnum {

   WECHAT_FRIEND,WECHAT_MOMENT,  QQ_FRIEND,QQ_ZONE,SINA_WEIBO

}
