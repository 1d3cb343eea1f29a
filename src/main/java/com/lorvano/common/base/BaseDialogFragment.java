/*
 * Base class for MVP dialog fragments that slide up from the bottom of the screen and forward
 * shared view operations to a CommonFn helper. onCreateView inflates the layout from getLayout,
 * builds CommonFn with a MatisseClient and LoadingDialog, and binds views with ButterKnife.
 * onStart then styles the dialog window. Every login, loading, thread, toast, prompt, timer and
 * picture method delegates to commonFn, so those calls need onCreateView to have run first.
 * Subclasses supply the layout and the show method.
 */
package com.lorvano.common.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.MvpDialogFragment;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lib.music.player.lib.util.MusicUtils;
import com.lorvano.R;
import com.lorvano.common.model.model.User;
import com.lorvano.common.widget.actionsheet.AcsMoreDialog;
import com.lorvano.common.widget.actionsheet.AcsMusicMoreDialog;
import com.lorvano.common.widget.dialog.LoadingDialog;
import com.lorvano.common.widget.matisse.MatisseClient;

public abstract class BaseDialogFragment<VM extends BaseVm,V extends IBaseMvpView,P extends IBaseMvpPresenter<V>>
        extends MvpDialogFragment<V,P> implements IBaseMvpView {

    protected IBaseMvpView parentView;//父页
    protected CommonFn commonFn;
    protected IBaseMvpPresenter.CallBack likeCallBack;//点赞回调
    protected View frView;
    private BaseDialogFragment mThis = this;
    private Window window;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is installed, which
        // happens after this view is returned; requesting it later throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent drops the layout root's own layout_ parameters; the dialog
        // size is set in onStart instead.
        frView = inflater.inflate(this.getLayout(), null);
        // commonFn is only assigned here, so each delegate below relies on this having run.
        // getContext here returns the host activity, as the override below shows.
        commonFn = new CommonFn(new MatisseClient(mThis), new LoadingDialog(mThis.getContext()));
        ButterKnife.bind(this, frView);
        return frView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This is read after super.onStart, by which point the dialog and its window exist.
        window = getDialog().getWindow();
        // A transparent background removes the default dialog background, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);

        WindowManager.LayoutParams layoutParams =  window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;              //屏幕底部Bottom
        // The width is the full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen.
        // The height keeps whatever the window attributes already held.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);

        // This re-applies the same width and unchanged height through setLayout, so the window
        // size matches the attributes just set.
        window.setLayout(layoutParams.width, layoutParams.height);

    }

    @Override
    public <VM extends BaseVm> void showMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack cb) {
        AcsMoreDialog.instance(getFragmentManager(), vm).setLikeCallBack(cb).show();
    }

    @Override
    public <VM extends BaseVm> void showMusicMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack cb) {
        // This fragment is also handed to the music sheet, which the plain more sheet does not
        // receive.
        AcsMusicMoreDialog.instance(getFragmentManager(), vm,this).setLikeCallBack(cb).show();
    }

    /**
     * Stores the callback and returns this, so the call can be chained before show().
     */
    public BaseDialogFragment<VM,V,P> setLikeCallBack(IBaseMvpPresenter.CallBack cb){
        this.likeCallBack = cb;
        return this;
    }

    @Override
    public void next() {

    }

    @Override
    public boolean isLogin() {
        return commonFn.isLogin();
    }
    @Override
    public User getLoginUser() {
        return commonFn.getLoginUser();
    }
    @Override
    public User setLoginUser(User user) {
        return commonFn.setLoginUser(user);
    }
    @Override
    public void clearLoginUser() {
        commonFn.clearLoginUser();
    }
    @Override
    public void showLoading(String msg) {
        commonFn.showLoading(msg);
    }
    @Override
    public void closeLoading(String msg) {
        commonFn.closeLoading(msg);
    }
    @Override
    public void runOnUiThread(Runnable runnable) {
        commonFn.runOnUiThread(runnable);
    }
    @Override
    public void runOnBackThread(Runnable runnable) {
        commonFn.runOnBackThread(runnable);
    }
    @Override
    public void toast(String msg) {
        commonFn.toast(msg);
    }
    @Override
    public void prompt(String msg, View.OnClickListener trueClick) {
        commonFn.prompt( msg,  trueClick, null, true);
    }
    @Override
    public void prompt(String msg, View.OnClickListener trueClick, View.OnClickListener cancelClick) {
        commonFn.prompt( msg,  trueClick, cancelClick, true);
    }
    @Override
    public void timerInterval(CommonFn.TimerRunnable timerRunnable, int secs, Integer interSecs, String timerName) {
        commonFn.timerInterval( timerRunnable, secs, interSecs, timerName);
    }
    @Override
    public void clearTimerInterval(String timerName) {
        commonFn.clearTimerInterval( timerName);
    }
    @Override
    public void selectPicture(String name, boolean isOnlyImage, CommonFn.SelectPictureCallBack cb) {
        commonFn.selectPicture( name, isOnlyImage, cb);
    }
    @Override
    public void selectPictureBack(String name, Intent intent) {
        commonFn.selectPictureBack(name, intent);
    }

    /**
     * Returns the host activity instead of Fragment's default context, so CommonFn and
     * LoadingDialog are built with an activity.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void createMiniJukeboxWindow(View view) {
        // Without overlay permission the user is asked first. Confirming opens a system screen to
        // grant it, and cancelling stops the player. In both cases no window is created in this
        // call.
        if (!MusicWindowManager.getInstance().checkAlertWindowsPermission(mThis.getActivity())) {
            this.prompt("需要悬浮框权限", trueView->{
                // API 23 and up open the per-app overlay permission page. Older versions show a
                // hint toast and open the app details page. Both branches use request code 2001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + MusicUtils.getInstance().getPackageName(mThis.getActivity())));
                    mThis.startActivityForResult(intent, 2001);
                } else { toast("请在设置中手动开启");
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mThis.getActivity().getPackageName(), null));
                    startActivityForResult(intent, 2001);
                }
            },cancelView->{
                MusicPlayerManager.getInstance().onStop();
            });
            return;
        }
        // Permission is present, so the player manager builds the mini window for the given view.
        MusicPlayerManager.getInstance().createMiniJukeboxWindow(view);
    }

    /**
     * 显示
     */
    public abstract void show();

}
