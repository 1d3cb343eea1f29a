/*
 * Plain stand-in for the cn.sharesdk SDK (its WeChat callback screen), not the SDK itself: a plain
 * Activity base, so wxapi.WXEntryActivity handles WeChat's answers itself.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
