/*
 * Base class for MVP fragments that load their data lazily and forward shared view operations to a
 * CommonFn helper. fetchData runs only once the fragment is both visible to the user and past
 * onActivityCreated. Three flags track this, and setUserVisibleHint and onActivityCreated update
 * them before each check. Every delegate creates commonFn on demand, so those calls do not depend
 * on onCreateView having run. The fragment is registered with the default EventBus between onStart
 * and onStop, and the mini music window is gated on the overlay permission.
 */
package com.lorvano.common.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lib.music.player.lib.util.MusicUtils;
import com.lorvano.R;
import com.lorvano.common.model.model.User;
import com.lorvano.common.widget.actionsheet.AcsMoreDialog;
import com.lorvano.common.widget.actionsheet.AcsMusicMoreDialog;
import com.lorvano.common.widget.dialog.LoadingDialog;
import com.lorvano.common.widget.matisse.MatisseClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<V extends IBaseMvpView, P extends BaseMvpPresenter<V>> extends MvpFragment<V, P> implements IBaseMvpView {
    /**
     * This raw-typed self reference is used inside lambdas and to construct MatisseClient and
     * LoadingDialog.
     */
    protected BaseFragment mThis = this;
    protected View view;
    protected CommonFn commonFn;
    private boolean isVisibleToUser;// 是否对用户可见
    /**
     * Only ever set to true, so after the first load just forceUpdate makes fetchData run again.
     */
    private boolean isDataInitiated;// 是否已经初始化数据
    private boolean isViewInitiated;// 是否已经初始化VIEW

    @Override
    public int getLayout() {
        // Default layout, used when a subclass does not override getLayout.
        return R.layout.default_content;
    }
    @Override
    public void next() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before super.onCreateView, and the view super returns is
        // discarded in favour of this one.
        view = inflater.inflate(getLayout(), null);
        super.onCreateView(inflater, container, savedInstanceState);
        // Created here, before ButterKnife binding, unless an earlier delegate call has already
        // created it.
        this.validateCommonFn();
        //绑定
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * 活动创建完毕
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view ready and retries the load, which covers the hint arriving before the
        // view existed. E.g. setUserVisibleHint(true) first returns false, and this call then runs
        // fetchData.
        isViewInitiated = true;//为 true 预加载 ....
        prepareFetchData();
    }
    /**
     * 可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onActivityCreated or be repeated. prepareFetchData ignores it
        // until the view is ready.
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    /**
     * 预加载
     */
    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }
    /**
     * 预加载,forceUpdate为true时,表示强制更新一次数据!
     * 只有在可见且View已初始化时才加载.
     * @return 是否预加载
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        // All three must hold: visible, view ready, and either not yet loaded or forced. E.g.
        // visible=true, view=true, loaded=true and forceUpdate=false give false and skip
        // fetchData.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();//在子类中 自己调用加载数据
            // Set as soon as fetchData returns, whether or not any loading it started has
            // finished.
            isDataInitiated = true;//加载完成,置位
            return true;
        }
        return false;
    }

    /**
     * 为空时创建
     */
    private void validateCommonFn(){
        // Each delegate calls this first, so the helper exists even when a method runs before
        // onCreateView. It is built once and then reused.
        if(this.commonFn == null){
            this.commonFn = new CommonFn(new MatisseClient(mThis),new LoadingDialog(mThis.getContext()));
        }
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

    @Override
    public boolean isLogin() {
        validateCommonFn();
        return commonFn.isLogin();
    }
    @Override
    public User getLoginUser() {
        validateCommonFn();
        return commonFn.getLoginUser();
    }
    @Override
    public User setLoginUser(User user) {
        validateCommonFn();
        return commonFn.setLoginUser(user);
    }
    @Override
    public void clearLoginUser() {
        validateCommonFn();
        commonFn.clearLoginUser();
    }
    @Override
    public void showLoading(String msg) {
        validateCommonFn();
        commonFn.showLoading(msg);
    }
    @Override
    public void closeLoading(String msg) {
        validateCommonFn();
        commonFn.closeLoading(msg);
    }
    @Override
    public void runOnUiThread(Runnable runnable) {
        validateCommonFn();
        commonFn.runOnUiThread(runnable);
    }
    @Override
    public void runOnBackThread(Runnable runnable) {
        validateCommonFn();
        commonFn.runOnBackThread(runnable);
    }
    @Override
    public void toast(String msg) {
        validateCommonFn();
        commonFn.toast(msg);
    }
    @Override
    public void prompt(String msg, View.OnClickListener trueClick) {
        validateCommonFn();
        commonFn.prompt( msg,  trueClick, null, true);
    }
    @Override
    public void prompt(String msg, View.OnClickListener trueClick, View.OnClickListener cancelClick) {
        validateCommonFn();
        commonFn.prompt( msg,  trueClick, cancelClick, true);
    }
    @Override
    public void timerInterval(CommonFn.TimerRunnable timerRunnable, int secs, Integer interSecs, String timerName) {
        validateCommonFn();
        commonFn.timerInterval( timerRunnable, secs, interSecs, timerName);
    }
    @Override
    public void clearTimerInterval(String timerName) {
        validateCommonFn();
        commonFn.clearTimerInterval( timerName);
    }
    @Override
    public void selectPicture(String name, boolean isOnlyImage, CommonFn.SelectPictureCallBack cb) {
        validateCommonFn();
        commonFn.selectPicture( name, isOnlyImage, cb);
    }
    @Override
    public void selectPictureBack(String name, Intent intent) {
        validateCommonFn();
        commonFn.selectPictureBack(name, intent);
    }


    /**
     * 加载数据
     */
    public abstract void fetchData();
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced. EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /** EventBus 注册要求至少有一个订阅方法 **/
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void handleEvent(Object o) {

    }

    /**
     * 创建迷你播放窗口
     */
    @Override
    public void createMiniJukeboxWindow(View view) {
        // If overlay permission is missing, the user is prompted. Confirming opens the system
        // grant screen, and cancelling stops the player. Either way the window is not created in
        // this call.
        if(!MusicWindowManager.getInstance().checkAlertWindowsPermission(mThis.getActivity())){
            this.prompt("音乐播放需要开启悬浮窗权限，是否前往开启？", trueView->{
                // API 23 and up open the overlay permission page for this package. Older versions
                // show a hint toast and open the app details page. Both branches use request code
                // 2001.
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
        // Reached only with permission granted. The player manager builds the mini window for the
        // given view.
        MusicPlayerManager.getInstance().createMiniJukeboxWindow(view);
    }
}
