package com.lorvano.common.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.lorvano.common.model.model.User;

/**
 * 功能：View层基础操作，在改类里的方法都是绑定了UI操作的。
 */

public interface IBaseMvpView extends MvpView {

    /**
     * 获取界面的layout
     *
     * @return
     */
    int getLayout();

    /**
     * TIMER定时器
     * @param runnable
     * @param secs
     * @param interSecs
     */
    void timerInterval(CommonFn.TimerRunnable runnable, int secs, Integer interSecs, String timerName);

    /**
     * 清除轮询
     *
     * @param timerName
     */
    void clearTimerInterval(String timerName);




    /**
     * 获取上下文
     *
     * @return
     */
    Context getContext();



    /**
     * 选择图片
     *
     * @param key
     * @param isOnlyImage
     * @param callBack
     */
    void selectPicture(String key, boolean isOnlyImage, CommonFn.SelectPictureCallBack callBack);

    /**
     * 照片选择回调
     *
     * @param key
     * @param data
     */
    void selectPictureBack(String key, Intent data);

    /**
     * 显示更多提示
     *
     * @param vm
     * @param callBack
     * @param <VM>
     */
    <VM extends BaseVm> void showMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callBack);

    /**
     * 带评论的更多展示
     *
     * @param vm
     * @param callBack
     * @param <VM>
     */
    <VM extends BaseVm> void showMusicMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callBack);

    /**
     * 创建迷你播放器窗口
     */
    void createMiniJukeboxWindow(View view);


    /**
     * toast提示
     *
     * @param message
     */
    void toast(String message);

    /**
     * 提示
     *
     * @param message
     * @param confirmListener
     * @param cancelListener
     */
    void prompt(String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener);

    /**
     * 显示消息
     *
     * @param message
     * @param confirmListener
     */
    void prompt(String message, View.OnClickListener confirmListener);

    /**
     * 关闭loading提示
     *
     * @param message
     */
    void closeLoading(String message);

    /**
     * 开启loading提示
     *
     * @param message
     */
    void showLoading(String message);


    /**
     * 是否登录
     *
     * @return
     */
    boolean isLogin();

    /**
     * 获取登录用户信息
     */
    User getLoginUser();


    /**
     * 设置一个登录用户
     */
    User setLoginUser(User user);

    /**
     * 请除登录用户
     */
    void clearLoginUser();

    /**
     * 界面下一个 操作
     */
    void next();

    /**
     * activity在UI线程运行
     *
     * @param runnable
     */
    void runOnUiThread(Runnable runnable);
    /**
     * activity在后台线程运行
     *
     * @param runnable
     */
    void runOnBackThread(Runnable runnable);


}
