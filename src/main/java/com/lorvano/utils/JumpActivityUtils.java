/*
 * Starts activities through a shared singleton. Its overloads do a plain start, a start carrying a
 * Bundle under one extra key, or a start for a result. getInstance stores the given Context in a
 * static field that every later jump uses, so it must be called with the intended context right
 * before each jump. The for-result methods also need that context to be an Activity. Each jump
 * method first checks ClickUtil.isClickAllowed, then checks that the intent resolves, and swallows
 * ActivityNotFoundException; the named helpers route to three fixed screens.
 */
package com.lorvano.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorvano.aka.BindWXActivity;
import com.lorvano.aka.InComeListActivity;
import com.lorvano.purchaser.PurchaserActivity;

public class JumpActivityUtils {
    /**
     * Extra key under which both Bundle overloads store their Bundle; the receiving activity must
     * read it with this key.
     */
    private static final String BUNDLEPARAM = "bundleParam";
    /**
     * Holds the last context passed to getInstance and is shared by every caller of the singleton.
     */
    private static Context mContext;
    private static final JumpActivityUtils instance = new JumpActivityUtils();

    public static JumpActivityUtils getInstance(Context context) {
        mContext = context;
        return instance;
    }

    /**
     * Starts PurchaserActivity for a result; the current context's onActivityResult receives
     * requestCode.
     */
    public void jumpPurchaserActivity(int requestCode) {
        jumpResultActivity(PurchaserActivity.class, requestCode);
    }

    public void jumpInComeListActivity() {
        jumpActivity(InComeListActivity.class);
    }
    public void jumpBindWXActivity(int requestCode) {
        jumpResultActivity(BindWXActivity.class, requestCode);
    }


    /**
     * 跳转
     *
     * @param toClass 跳转到哪个Activity
     */
    public boolean jumpActivity(Class toClass) {
        // Goes ahead only when isClickAllowed(500) is true; otherwise it returns false, the same
        // result as an intent that does not resolve.
        if (ClickUtil.isClickAllowed(500)) {
            Intent intent = new Intent(mContext, toClass);
            PackageManager pm = mContext.getPackageManager();
            // resolveActivity with MATCH_DEFAULT_ONLY returns null when no activity accepts the
            // intent, so a missing target is skipped without trying to start it.
            if (pm.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    mContext.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Variant for an intent the caller built; it does not report whether anything started.
     */
    public void jumpActivity(Intent intent) {
        if (ClickUtil.isClickAllowed(500)) {
            PackageManager pm = mContext.getPackageManager();
            if (pm.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 跳转
     */
    public void jumpActivity(Class toClass, Bundle bundle) {
        // This overload passes 300 to the click check instead of the 500 used by the others.
        if (ClickUtil.isClickAllowed(300)) {
            Intent intent = new Intent(mContext, toClass);
            intent.putExtra(BUNDLEPARAM, bundle);
            PackageManager pm = mContext.getPackageManager();
            if (pm.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 跳转并跳转回调
     *
     * @param toClass     跳转到哪个Activity
     * @param requestCode 请求码
     */
    public void jumpResultActivity(Class toClass, Bundle bundle, int requestCode) {
        if (ClickUtil.isClickAllowed(500)) {
            Intent intent = new Intent(mContext, toClass);
            intent.putExtra(BUNDLEPARAM, bundle);
            PackageManager pm = mContext.getPackageManager();
            if (pm.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                // mContext is cast to Activity for startActivityForResult, and a non-Activity
                // context throws ClassCastException, which this catch does not handle.
                try {
                    ((Activity) mContext).startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 跳转并跳转回调
     *
     * @param toClass     跳转到哪个Activity
     * @param requestCode 请求码
     */
    public void jumpResultActivity(Class toClass, int requestCode) {
        // Same as the Bundle overload but without extras; used for the purchaser and
        // WeChat-binding screens.
        if (ClickUtil.isClickAllowed(500)) {
            Intent intent = new Intent(mContext, toClass);
            PackageManager pm = mContext.getPackageManager();
            if (pm.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    ((Activity) mContext).startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
