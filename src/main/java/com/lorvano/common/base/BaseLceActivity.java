/*
 * Base screen for a pull-to-refresh list that keeps its items in a Mosby LCE view state and fills
 * them from a presenter. onCreate sets the layout and binds views, then attaches the adapter and
 * an endless-scroll listener to the RecyclerView. That listener stores the next page in curPage
 * and calls loadData(false). loadData first asks the presenter for top category labels while the
 * TopScrollView has none loaded; initTopLabel installs them, and checking a label sets categoryId
 * and reloads. setData moves results into the adapter and switches to content or an error view.
 * Dialogs, toasts, timers, login and picture picking are passed on to a CommonFn that is created
 * lazily.
 */
package com.lorvano.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.MvpLceViewStateActivity;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.data.RetainingLceViewState;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lib.music.player.lib.util.MusicUtils;
import com.lorvano.R;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.NavigationBarUtil;
import com.lorvano.common.utils.StatusBarUtil;
import com.lorvano.common.widget.actionsheet.AcsMoreDialog;
import com.lorvano.common.widget.actionsheet.AcsMusicMoreDialog;
import com.lorvano.common.widget.button.TopScrollView;
import com.lorvano.common.widget.dialog.LoadingDialog;
import com.lorvano.common.widget.matisse.MatisseClient;
import com.lorvano.utils.ActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLceActivity<VM extends BaseVm, V extends IBaseLceMvpView<VM>, ADP extends BaseAdapter, P extends IBaseLceMvpPresenter<VM, V>>
        extends MvpLceViewStateActivity<SwipeRefreshLayout, List<VM>, V, P>

        implements IBaseLceMvpView<VM>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Supplied by getAdapter() during onCreate; getData reads its list, so whatever it holds is
     * what the retaining view state keeps.
     */
    protected ADP adapter;
    protected TopScrollView radioGroup;
    protected BaseLceActivity mThis = this;
    protected RecyclerView recyclerView;
    protected CommonFn commonFn;
    /**
     * Stays null until a category is checked in the top group; getCategoryId hands it to the
     * presenter.
     */
    protected transient Long categoryId;
    /**
     * Starts at 1 and is overwritten only by the scroll listener's page number; loadData passes it
     * to presenter.loadData.
     */
    protected volatile int curPage = 1;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Filled by setContentView from NavigationBarUtil.initActivity, so it is 0 until a layout has
     * been set.
     */
    protected int usableHeightView = 0;

    /**
     * When false, onCreate skips the first loadData and onNewViewStateInstance skips Mosby's
     * default, so it must be changed before super.onCreate runs.
     */
    public boolean isLoad = true;

    /**
     * Set by selectPicture so onActivityResult can pass the picker's result back under the same
     * name.
     */
    private String currentSelectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind and the findViewById lookups, which need the inflated
        // views; it also triggers the status bar and navigation bar setup.
        setContentView(getLayout());
        ActivityUtils.addActivity(this);

        ButterKnife.bind(this);
        ((SwipeRefreshLayout) contentView).setOnRefreshListener(this);
        // Both lookups ignore their argument and use the activity's own findViewById, so null is
        // enough here.
        recyclerView = getRecyclerView(null);
        radioGroup = getTopRadioGroup(null);
        adapter = getAdapter();
        // Creates commonFn now so the later delegate calls never find it null.
        validateCommFn();

        mLinearLayoutManager = new LinearLayoutManager(mThis);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndLessOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int newCurrentPage) {
                // Stores the listener's page before loading, so presenter.loadData receives the
                // new page; false marks this as a page load and not a refresh.
                BaseLceActivity.this.curPage = newCurrentPage;
                loadData(false);
            }

            @Override
            public void onScrollPosition(int left, int top) {
                if (BaseLceActivity.this.radioGroup != null && BaseLceActivity.this.radioGroup != null) {
                    // Only when left is 0 is the top offset forwarded, letting the category strip
                    // follow vertical scrolling.
                    if (left == 0) {
                        BaseLceActivity.this.radioGroup.setHeightDif(top);
                    }
                }
            }
        });

        // The back button and title are optional in the layout; each is looked up and wired only
        // if present.
        if (findViewById(R.id.btn_back) != null) {
            ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(v -> finish());
        }
        if (findViewById(R.id.txt_title) != null) {
            if (getTopTitle() != null) {
                ((TextView) findViewById(R.id.txt_title)).setText(getTopTitle());
            }
        }


        if (isLoad) {
            // true marks a fresh load, the same flag onRefresh and a category change use.
            loadData(true);
        }

    }


    @Override
    public void onNewViewStateInstance() {
        if (isLoad) {
            // With isLoad false, Mosby's default handling for a new view state is skipped, in step
            // with the skipped first load.
            super.onNewViewStateInstance();
        }
    }

    /**
     * 公用标题，子类可重写
     */
    protected String getTopTitle() {
        return "";
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void handleEvent(Object obj) {
    }

    /**
     * 设置状态栏以及导航栏
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Runs on each setContentView call, so any layout a subclass sets gets the same status bar
        // and navigation bar handling.
        setStatusBar();
        //导航栏
        usableHeightView = NavigationBarUtil.initActivity(findViewById(android.R.id.content), this);
    }


    /**
     * 设置状态栏 当前颜色为白色
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE);
    }


    private void validateCommFn() {
        if (commonFn == null) {
            // Built lazily because delegate methods may run before onCreate reaches its own call;
            // every delegate calls this first.
            commonFn = new CommonFn(new MatisseClient(this), new LoadingDialog(this));
        }
    }

    @Override
    public void initTopLabel(List<Category> categories) {
        // Puts a "全部" entry at index 0 of the caller's list; only its name is set, so checking it
        // sets categoryId from a Category that has nothing else set.
        if (isCategoryAll()) {
            Category category = new Category();
            category.setName("全部");
            categories.add(0, category);
        }
        radioGroup.setCategories(categories, (category, view, isChecked) -> {
            if (isChecked) {
                // The id is stored before loadData(true), so the presenter reads the newly checked
                // category.
                categoryId = category.getId();
                loadData(true);
            }
        });
    }

    @Override
    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * 子类需要自己设置 {@link R.layout#default_header_statusbar_page_content}
     */
    @Override
    public int getLayout() {
        return R.layout.default_header_statusbar_page_content;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code with RESULT_OK is sent on, with the name saved in
        // selectPicture; super still runs for every result.
        if (requestCode == MatisseClient.REQUEST_CODE && resultCode == RESULT_OK) {
            selectPictureBack(currentSelectName, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public <VM extends BaseVm> void showMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callBack) {
        AcsMoreDialog.instance(getSupportFragmentManager(), vm).setLikeCallBack(callBack).show();
    }


    @Override
    public <VM extends BaseVm> void showMusicMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callBack) {
        AcsMusicMoreDialog.instance(getSupportFragmentManager(), vm, this).setLikeCallBack(callBack).show();
    }

    @Override
    public void showLoading(String tag) {
        validateCommFn();
        commonFn.showLoading(tag);
    }

    @Override
    public void closeLoading(String tag) {
        validateCommFn();
        commonFn.closeLoading(tag);
    }

    @Override
    public void runOnBackThread(Runnable runnable) {
        validateCommFn();
        commonFn.runOnBackThread(runnable);
    }


    @Override
    public void toast(String msg) {
        validateCommFn();
        commonFn.toast(msg);
    }

    @Override
    public void prompt(String msg, View.OnClickListener onClickListener) {
        validateCommFn();
        commonFn.prompt(msg, onClickListener, null, true);
    }

    @Override
    public void prompt(String msg, View.OnClickListener onClickListener, View.OnClickListener cancelListener) {
        validateCommFn();
        commonFn.prompt(msg, onClickListener, cancelListener, true);
    }

    @Override
    public void timerInterval(CommonFn.TimerRunnable runnable, int secs, Integer interSecs, String timerName) {
        validateCommFn();
        commonFn.timerInterval(runnable, secs, interSecs, timerName);
    }

    @Override
    public void clearTimerInterval(String key) {
        validateCommFn();
        commonFn.clearTimerInterval(key);
    }

    @Override
    public void selectPicture(String key, boolean isOnlyImage, CommonFn.SelectPictureCallBack callBack) {
        validateCommFn();
        currentSelectName = key;
        commonFn.selectPicture(key, isOnlyImage, callBack);
    }

    @Override
    public void selectPictureBack(String key, Intent data) {
        validateCommFn();
        commonFn.selectPictureBack(key, data);
    }



    @Override
    public void createMiniJukeboxWindow(View view) {
        // Without overlay permission a prompt is shown and the method returns; the mini window is
        // created only once permission is granted.
        final boolean checkAlert = MusicWindowManager.getInstance().checkAlertWindowsPermission(mThis);
        if (!checkAlert) {
            prompt("音乐播放需要开启悬浮窗权限，是否前往开启？",
                    v -> {
                        // From Android 6.0 the overlay settings page for this package is opened;
                        // older versions get a toast and the app details page instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //使用 ACTION_MANAGE_OVERLAY_PERMISSION
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("package:" + MusicUtils.getInstance().getPackageName(mThis)));
                            mThis.startActivityForResult(intent, 2001);
                        } else {
                            toast("请在设置中手动开启");
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(localIntent, 2001);
                        }
                    }, v -> {
                        //取消按钮
                        MusicPlayerManager.getInstance().onStop();
                        MusicWindowManager.getInstance().onDestroy();
                    });
            return;
        }
        MusicPlayerManager.getInstance().createMiniJukeboxWindow(view);
    }


    @Override
    protected String getErrorMessage(Throwable e, boolean t) {
        // The exception message becomes the error text, so the "暂无数据..." exception from setData
        // shows as that text.
        return e.getMessage();
    }

    @Override
    public void setData(List<VM> data) {
        adapter.setDatas(data);
        adapter.notifyDataSetChanged();
        // An empty adapter shows the error view with pullRefresh false. Otherwise scroll-to-top is
        // asked for only when the adapter's list size differs from the list just passed, e.g. 40
        // held vs 20 passed scrolls; 20 vs 20 does not.
        if (adapter.getItemCount() == 0) {
            showError(new RuntimeException("暂无数据..."), false);
        } else {
            showContent(data != null && adapter.getData() != null && adapter.getData().size() != data.size());
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void loadData(boolean val) {
        // While categories are not loaded, page data is not requested; the label request's result
        // reaches initTopLabel, and checking a label calls loadData again.
        if (radioGroup != null && !radioGroup.isLoadCategory()) {
            presenter.loadTopLabelData(getCategoryType());
            return;
        }
        presenter.loadData(curPage, val);
    }

    private void showContent(boolean scrollerTop) {
        // Shows content, then stops the refresh spinner; scrolls to position 0 only when rows
        // exist and the caller asked for it.
        super.showContent();
        ((SwipeRefreshLayout) contentView).setRefreshing(false);

        if (recyclerView.getChildCount() > 0 && scrollerTop) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullRefresh) {
        // Stops the refresh spinner as well, so a failed refresh does not keep spinning.
        super.showError(e, pullRefresh);
        ((SwipeRefreshLayout) contentView).setRefreshing(false);
    }

    @Override
    public LceViewState<List<VM>, V> createViewState() {
        // Marks the state as restoring and returns a view state that keeps the List<VM> data, so
        // it can be shown again when the view state is restored.
        setRestoringViewState(true);
        return new RetainingLceViewState<>();
    }

    @Override
    public List<VM> getData() {
        return adapter.getData();
    }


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

    // ======================================== redifine ========================================

    @Override
    public int getCategoryType() {
        // Default category type 0, passed to presenter.loadTopLabelData; subclasses return their
        // own.
        return 0;
    }

    public abstract P createPresenter();

    public abstract ADP getAdapter();

    protected boolean isCheckAlertAuth() {
        return false;
    }


    @Override
    public RecyclerView getRecyclerView(View view) {
        return (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public TopScrollView getTopRadioGroup(View view) {
        return (TopScrollView) findViewById(R.id.top_scroll);
    }

    public Context getContext() {
        return mThis;
    }


    /**
     * 是否显示全部
     */
    protected boolean isCategoryAll() {
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so sticky events are delivered again on every onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty here, so asking an activity for the next track does nothing.
     */
    @Override
    public void next() {
    }
}
