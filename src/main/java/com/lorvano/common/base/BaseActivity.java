/*
 * Base for the app's MVP screens. onCreate inflates getLayout through an overridden setContentView
 * that also colours the status bar and measures the usable height. It then adds the activity to
 * ActivityUtils, binds views, wires optional back and title views and prepares permission
 * requests. Login, loading, toast, prompt, timer and picture calls are forwarded to one CommonFn,
 * which validateCommFn creates on first use. A picture pick spans two calls: selectPicture stores
 * the target name, and onActivityResult hands the result back under it. EventBus registration
 * follows the started lifetime, from onStart to onStop.
 */
package com.lorvano.common.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lib.music.player.lib.util.MusicUtils;
import com.lorvano.R;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.NavigationBarUtil;
import com.lorvano.common.utils.StatusBarUtil;
import com.lorvano.common.widget.actionsheet.AcsMoreDialog;
import com.lorvano.common.widget.actionsheet.AcsMusicMoreDialog;
import com.lorvano.common.widget.dialog.LoadingDialog;
import com.lorvano.common.widget.matisse.MatisseClient;
import com.lorvano.utils.ActivityUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V extends IBaseMvpView, P extends IBaseMvpPresenter<V>> extends MvpActivity<V, P> implements IBaseMvpView {

    /**
     * Refers to this activity with its generic type, for lambdas and getContext.
     */
    public BaseActivity<V, P> mThis = this;
    /**
     * Null until onCreate or the first forwarding call; go through validateCommFn before using it.
     */
    public CommonFn commonFn;

    @Override
    public boolean isLogin() {
        validateCommFn();
        return commonFn.isLogin();
    }

    @Override
    public User getLoginUser() {
        validateCommFn();
        return commonFn.getLoginUser();
    }

    @Override
    public User setLoginUser(User user) {
        validateCommFn();
        return commonFn.setLoginUser(user);
    }

    @Override
    public void clearLoginUser() {
        validateCommFn();
        commonFn.clearLoginUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow this line, because it looks up views in the layout inflated
        // here.
        setContentView(getLayout());
        ActivityUtils.addActivity(this);
        validateCommFn();
        ButterKnife.bind(this);

        if (findViewById(R.id.btn_back) != null) {
            findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        }
        if (findViewById(R.id.txt_title) != null) {
            // The default getTopTitle returns an empty string, not null, so a layout with
            // txt_title gets empty text unless a subclass overrides it.
            if (getTopTitle() != null) {
                TextView textView = findViewById(R.id.txt_title);
                textView.setText(getTopTitle());
            }
        }
        // Created last in onCreate, and selectPicture depends on it, so a pick must not start
        // before onCreate finishes.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
        // Every call to setContentView, not only the one in onCreate, reapplies the white status
        // bar and recomputes usableHeightView.
        usableHeightView = NavigationBarUtil.initActivity(this.findViewById(android.R.id.content), this);

    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE);
    }


    /**
     * Gives each subclass at least one subscriber method, which EventBus requires for register. As
     * a sticky subscriber of type Object, every event matches it, and it does nothing with them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void handleEvent(Object event) {
    }

    private void validateCommFn() {
        if (commonFn == null) {
            // MatisseClient and LoadingDialog are built on this activity, so the CommonFn stays
            // bound to it.
            commonFn = new CommonFn(new MatisseClient(this), new LoadingDialog(this));
        }
    }

    /**
     * Holds the name from the last granted selectPicture so the later onActivityResult can route
     * the result to it.
     */
    private String currentSelectName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's request code is the one this handler treats as a picture pick; the result
        // goes to the name saved in selectPicture.
        if (requestCode == MatisseClient.REQUEST_CODE && resultCode == RESULT_OK) {
            selectPictureBack(currentSelectName, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public <VM extends BaseVm> void showMoreActionSheet(VM data, IBaseMvpPresenter.CallBack callBack) {
        AcsMoreDialog.instance(this.getSupportFragmentManager(), data).show();
    }

    @Override
    public <VM extends BaseVm> void showMusicMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callBack) {
        AcsMusicMoreDialog.instance(this.getSupportFragmentManager(), vm, this).show();
    }

    @Override
    public void showLoading(String message) {
        validateCommFn();
        commonFn.showLoading(message);
    }

    @Override
    public void closeLoading(String message) {
        validateCommFn();
        commonFn.closeLoading(message);
    }

    @Override
    public void next() {

    }

    @Override
    public void runOnBackThread(Runnable runnable) {
        validateCommFn();
        commonFn.runOnBackThread(runnable);
    }


    @Override
    public void toast(String message) {
        validateCommFn();
        commonFn.toast(message);
    }

    @Override
    public void prompt(String message, View.OnClickListener listener) {
        validateCommFn();
        commonFn.prompt(message, listener, null, true);
    }

    @Override
    public void prompt(String message, View.OnClickListener ok, View.OnClickListener cancel) {
        validateCommFn();
        commonFn.prompt(message, ok, cancel, true);
    }

    @Override
    public void timerInterval(CommonFn.TimerRunnable runnable, int secs, Integer interSecs, String timerName) {
        validateCommFn();
        commonFn.timerInterval(runnable, secs, interSecs, timerName);
    }

    @Override
    public void clearTimerInterval(String name) {
        validateCommFn();
        commonFn.clearTimerInterval(name);
    }

    protected RxPermissions rxPermissions;
    @Override
    public void  selectPicture(String name, boolean isOnlyImage, CommonFn.SelectPictureCallBack callBack) {
        // RxPermissions emits true only when all three permissions are granted. Otherwise nothing
        // happens: the name is not saved and the callback is never called.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        currentSelectName = name;
                        validateCommFn();
                        commonFn.selectPicture(name, isOnlyImage, callBack);
                    }
                });
    }

    @Override
    public void selectPictureBack(String name, Intent data) {
        validateCommFn();
        commonFn.selectPictureBack(name, data);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, not the application context.
        return mThis;
    }

    protected String getTopTitle() {
        return "";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with the check in onStop, keeps this activity to one subscription while it is
        // started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void createMiniJukeboxWindow(View v) {
        // Without overlay permission the window is not created in this call. The prompt's OK opens
        // settings with request code 2001. Its cancel stops the player and destroys the music
        // window.
        if (!MusicWindowManager.getInstance().checkAlertWindowsPermission(mThis)) {
            prompt("音乐播放需要开启悬浮窗权限，是否前往开启？", v1 -> {
                // From Android M, API 23, the overlay permission has its own settings page for
                // this package; older versions open the app's details page with a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + MusicUtils.getInstance().getPackageName(mThis)));
                    mThis.startActivityForResult(intent, 2001);
                } else {
                    toast("请在设置中手动开启");
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                    startActivityForResult(intent, 2001);
                }
            }, v12 -> {
                MusicPlayerManager.getInstance().onStop();
                MusicWindowManager.getInstance().onDestroy();
            });
            return;
        }
        MusicPlayerManager.getInstance().createMiniJukeboxWindow(v);
    }

    @Override
    public abstract P createPresenter();

    protected boolean isCheckAlertAuth() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.default_statusbar_content;
    }

    /**
     * Filled by NavigationBarUtil.initActivity on each setContentView; 0 until then.
     */
    protected int usableHeightView = 0;
}
