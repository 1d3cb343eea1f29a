/*
 * Gathers shared app helpers behind one object: thread dispatch, named countdown timers, picture
 * selection, toasts, prompts, loading dialogs and login state. A pool of 20 threads runs timers,
 * picture results and caller tasks. UI work goes to the thread that built the object. Timers and
 * picture callbacks are tracked by caller-chosen string keys in concurrent maps, so each start
 * call must come before its matching clear or result call.
 */
package com.lorvano.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lorvano.common.constant.Constant;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.ToastUtil;
import com.lorvano.common.utils.http.PalHttpClient;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.widget.dialog.LoadingDialog;
import com.lorvano.common.widget.matisse.Matisse;
import com.lorvano.common.widget.matisse.MatisseClient;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能：平台方法，封装平台工具至此
 */

public final class CommonFn {

    public interface SelectPictureCallBack {
        void callBack(String path);
    }

    private final ConcurrentHashMap<String, Boolean> mScheduleMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, SelectPictureCallBack> mPictSelectMap = new ConcurrentHashMap<>();
    /**
     * Fixed at 20 threads; each running timer holds one thread until it ends, so further timers
     * and tasks wait in the queue.
     */
    private final ExecutorService mThreadPool = Executors.newFixedThreadPool(20);
    private final PalHttpClient httpClient = new PalHttpClient();
    private final MatisseClient mMatisseClient;
    private Context context;
    private final LoadingDialog mLoadingDialog;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates this
     * object, the same thread recorded in mUiThread.
     */
    private final Handler mHandler = new Handler();
    private final Thread mUiThread;


    public CommonFn(MatisseClient matisseClient, LoadingDialog loadingDialog) {
        this.mMatisseClient = matisseClient;
        this.mLoadingDialog = loadingDialog;
        if (loadingDialog != null) {
            // Without a loading dialog the context stays null and prompt shows nothing.
            context = loadingDialog.getContext();
        }
        this.mUiThread = Thread.currentThread();
    }

    /**
     * The single shared client is rebound to the given activity on every call, so the last
     * caller's activity wins for all holders of it.
     */
    public final PalHttpClient http(Activity context) {
        httpClient.setContext(context);
        return httpClient;
    }

    public final MatisseClient matisse() {
        return mMatisseClient;
    }


    public final void runOnUiThread(Runnable runnable) {
        // Only a call from the recorded thread runs inline; any other thread is queued through the
        // handler and runs later.
        if (Thread.currentThread() != mUiThread) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void runOnBackThread(Runnable runnable) {
        mThreadPool.execute(runnable);
    }

    public interface TimerRunnable {
        void run(int sec);
    }

    /**
     * 轮询定时器
     *
     * @param runnable
     * @param secs
     * @param interSecs
     */

    public void timerInterval(TimerRunnable runnable, int secs, Integer interSecs, String timerName) {
        // A one-element array lets the anonymous Runnable decrement the countdown that this method
        // owns.
        Integer[] secTemp = new Integer[]{secs};
        mScheduleMap.put(timerName, true);

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mScheduleMap.containsKey(timerName) && mScheduleMap.get(timerName)) {
                    while (secTemp[0] > 0) {
                        if (!mScheduleMap.containsKey(timerName) || !mScheduleMap.get(timerName)) {
                            runnable.run(1);
                            // Setting the interrupt flag makes the following sleep throw at once,
                            // which ends the loop through the return in the catch.
                            Thread.currentThread().interrupt();
                        }
                        try {
                            Thread.sleep(interSecs * Constant.OneSecond);
                            // Reports the remaining seconds before subtracting: secs 10 with
                            // interSecs 3 calls run with 10, 7, 4 and 1, then the loop exits at
                            // -2.
                            runnable.run(secTemp[0]);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        secTemp[0] -= interSecs;
                    }
                } else {
                    Thread.currentThread().interrupt();

                }
            }
        });
    }

    /**
     * 清除轮询
     *
     * @param timerName
     */
    public void clearTimerInterval(String timerName) {
        // A timer that is sleeping still finishes that sleep and reports its current value once
        // more, then calls run(1) and stops.
        mScheduleMap.remove(timerName);
    }


    /**
     * 图片选择
     *
     * @param callBack
     */
    public void selectPicture(String key, boolean isOnlyImage, SelectPictureCallBack callBack) {
        // The callback stays in the map after use, so a later result under the same key reaches it
        // again.
        mPictSelectMap.put(key, callBack);
        matisse().zhihu(isOnlyImage);
    }

    public void selectPictureBack(String key, Intent data) {
        runOnBackThread(() -> {
            List<Uri> mSelected;
            List<String> mSelectedImpath;
            mSelected = Matisse.obtainResult(data);
            mSelectedImpath = Matisse.obtainPathResult(data);
            Log.e("List", new Gson().toJson(mSelected));
            Log.e("List2", new Gson().toJson(mSelectedImpath));
            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
            Set<String> keys = mPictSelectMap.keySet();
            Iterator<String> iterator = keys.iterator();
            try {
                if (mPictSelectMap.get(key) != null) {
                    // The callback runs on a pool thread, not the UI thread; an empty selection
                    // throws at get(0) and is only logged.
                    mPictSelectMap.get(key).callBack(mSelectedImpath.get(0));
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        });
    }


    /**
     * toast提示
     *
     * @param message
     */
    public void toast(String message) {
        runOnUiThread(() -> ToastUtil.toast(message));
    }

    public void prompt(String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener, boolean showCancel) {
        runOnUiThread(() -> {
            if (context != null) {
                ToastUtil.prompt(context, message, cancelListener, confirmListener, showCancel);
            }
        });
    }


    /**
     * 关闭loading提示
     *
     * @param message
     * @return
     */
    public LoadingDialog closeLoading(String message) {
        runOnUiThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
        // Returns before the posted dismiss may have run, and returns null when no dialog was
        // given; the message is not used.
        return mLoadingDialog;
    }

    /**
     * 开启loading提示
     *
     * @param message
     * @return
     */
    public LoadingDialog showLoading(String message) {
        runOnUiThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.setMessage(message);
                mLoadingDialog.show();
            }
        });
        return mLoadingDialog;
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        return getLoginUser() != null;
    }

    /**
     * 获取登录用户信息
     *
     * @return
     */
    public User getLoginUser() {
        return SharedPreferencesUtil.getInstance().getUserInfo();
    }

    /**
     * 设置登录用户
     *
     * @param user
     */
    public User setLoginUser(User user) {
        // user must be non-null, since a null user fails at getToken after the user info has
        // already been saved.
        SharedPreferencesUtil.getInstance().saveUserInfo(user);
        SharedPreferencesUtil.getInstance().saveToken(user.getToken());
        RetrofitWrapper.getInstance().addToken();
        return user;
    }

    /**
     * 清除登录用户
     */
    public void clearLoginUser() {
        SharedPreferencesUtil.getInstance().clearLoginUser();
        RetrofitWrapper.getInstance().removeToken();
    }
}
