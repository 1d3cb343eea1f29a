/*
 * Fragment version of the pull-to-refresh list screen: the same adapter, endless scroll, category
 * and CommonFn delegation as the activity base, arranged around the fragment lifecycle.
 * onCreateView inflates the layout and onViewCreated wires the RecyclerView and scroll listener
 * from the root view. Loading is deferred: onActivityCreated and setUserVisibleHint each set a
 * flag and call prepareFetchData, which starts the first loadData(true) once both hold and then
 * never again unless forced. setData and showContent catch and log exceptions instead of throwing.
 * next() starts the following track from this fragment's list through MusicPlayerManager.
 */
package com.lorvano.common.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.data.RetainingLceViewState;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lib.music.player.lib.util.MusicUtils;
import com.lorvano.R;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.widget.actionsheet.AcsMoreDialog;
import com.lorvano.common.widget.actionsheet.AcsMusicMoreDialog;
import com.lorvano.common.widget.button.TopScrollView;
import com.lorvano.common.widget.dialog.LoadingDialog;
import com.lorvano.common.widget.matisse.MatisseClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLceFragment<VM extends BaseVm, V extends IBaseLceMvpView<VM>, ADP extends BaseAdapter, P extends IBaseLceMvpPresenter<VM, V>>
        extends MvpLceViewStateFragment<SwipeRefreshLayout, List<VM>, V, P>

        implements IBaseLceMvpView<VM>, SwipeRefreshLayout.OnRefreshListener {

    protected ADP adapter;
    protected TopScrollView radioGroup;
    /**
     * Kept as a field so lambdas and inner classes can reach the fragment and its activity.
     */
    protected BaseLceFragment mThis = this;
    protected RecyclerView recyclerView;
    protected CommonFn commonFn;
    protected Long categoryId;
    /**
     * Starts at 1 and takes the page number from the scroll listener; loadData sends it to the
     * presenter.
     */
    protected volatile int curPage = 1;
    private LinearLayoutManager mLinearLayoutManager;

    public abstract P createPresenter();

    public abstract ADP getAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(getLayout(), null);
    }

    /**
     * 子类需要自己设置 {@link R.layout#default_page_content}
     */
    @Override
    public int getLayout() {
        return R.layout.default_page_content;
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Mosby's onViewCreated assigns contentView, so the cast and lookups below must come after
        // super.
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);

        ((SwipeRefreshLayout) contentView).setOnRefreshListener(this);
        // Looks up through rootView because the fragment has no findViewById of its own.
        recyclerView = getRecyclerView(rootView);
        radioGroup = getTopRadioGroup(rootView);
        adapter = getAdapter();

        validateCommFn();

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndLessOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int newCurrentPage) {
                BaseLceFragment.this.curPage = newCurrentPage;
                loadData(false);
            }

            @Override
            public void onScrollPosition(int left, int top) {
                if (BaseLceFragment.this.radioGroup != null && BaseLceFragment.this.radioGroup != null) {
                    if (left == 0) {
                        BaseLceFragment.this.radioGroup.setHeightDif(top);
                    }
                }
            }
        });
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void handleEvent(Object obj) {
    }

    private void validateCommFn() {
        if (commonFn == null) {
            // getContext() is used for the dialog, so the first call must come while the fragment
            // is attached.
            commonFn = new CommonFn(new MatisseClient(this), new LoadingDialog(getContext()));
        }
    }


    @Override
    public RecyclerView getRecyclerView(View view) {
        return (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public TopScrollView getTopRadioGroup(View view) {
        return (TopScrollView) view.findViewById(R.id.top_scroll);
    }

    @Override
    public <VM extends BaseVm> void showMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callBack) {
        // Uses getFragmentManager(), the manager of the host activity, where the activity base
        // uses its support manager.
        AcsMoreDialog.instance(getFragmentManager(), vm).setLikeCallBack(callBack).show();
    }

    @Override
    public <VM extends BaseVm> void showMusicMoreActionSheet(VM vm, IBaseMvpPresenter.CallBack callBack) {
        AcsMusicMoreDialog.instance(getFragmentManager(), vm, this).setLikeCallBack(callBack).show();
    }

    @Override
    public void initTopLabel(List<Category> categories) {
        // Unlike the activity version, labels are installed only if the group exists and has not
        // loaded categories yet; otherwise the list is dropped.
        if (radioGroup != null && !radioGroup.isLoadCategory()) {
            if (isCategoryAll()) {
                Category category = new Category();
                category.setName("全部");
                categories.add(0, category);
            }
            radioGroup.setCategories(categories, (category, view, isChecked) -> {
                if (isChecked) {
                    // categoryId is set before loadData(true), so the presenter reads the newly
                    // checked category.
                    categoryId = category.getId();
                    loadData(true);
                }
            });
        }
    }

    @Override
    public Long getCategoryId() {
        return categoryId;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean t) {
        return e.getMessage();
    }

    @Override
    public void setData(List<VM> data) {
        // Any exception while updating the adapter or views is logged and swallowed, so a bad
        // update leaves the previous screen in place.
        try {
            adapter.setDatas(data);
            adapter.notifyDataSetChanged();
            // An empty adapter shows the "暂无数据..." error; otherwise scroll to top happens only
            // when the adapter's size differs from the passed list's size.
            if (adapter.getItemCount() == 0) {
                showError(new RuntimeException("暂无数据..."), false);
            } else {
                showContent(data != null && adapter.getData() != null && adapter.getData().size() != data.size());
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    private void showContent(boolean scrollerTop) {
        try {
            // Content is shown and the spinner stopped first; failures, e.g. from a destroyed
            // view, are only printed.
            super.showContent();
            ((SwipeRefreshLayout) contentView).setRefreshing(false);
            if (recyclerView.getChildCount() > 0 && scrollerTop) {
                recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void loadData(boolean val) {
        // Category labels are fetched first; page data waits until the top group reports its
        // categories loaded.
        if (radioGroup != null && !radioGroup.isLoadCategory()) {
            presenter.loadTopLabelData(getCategoryType());
            return;
        }
        presenter.loadData(curPage, val);
    }

    @Override
    public void showError(Throwable e, boolean pullRefresh) {
        super.showError(e, pullRefresh);
        ((SwipeRefreshLayout) contentView).setRefreshing(false);
    }

    @Override
    public LceViewState<List<VM>, V> createViewState() {
        // Keeps the fragment instance across configuration changes, so the retained view state and
        // its data survive with it.
        setRetainInstance(true);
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

    @Override
    public int getCategoryType() {
        return 0;
    }

    /**
     * 是否显示全部
     */
    protected boolean isCategoryAll() {
        return false;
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
    public void runOnUiThread(Runnable runnable) {
        validateCommFn();
        commonFn.runOnUiThread(runnable);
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
        commonFn.selectPicture(key, isOnlyImage, callBack);
    }

    @Override
    public void selectPictureBack(String key, Intent data) {
        validateCommFn();
        commonFn.selectPictureBack(key, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void next() {
        // Passes this fragment's current list and the player's next index to startPlayMusic;
        // nothing happens when there is no list.
        if (getData() != null) {
            MusicPlayerManager.getInstance().startPlayMusic(getData(), MusicPlayerManager.getInstance().playNextIndex());
        }
    }

    @Override
    public void createMiniJukeboxWindow(View view) {
        // Permission checks and package lookups use the host activity, since the fragment is not a
        // Context.
        final boolean checkAlert = MusicWindowManager.getInstance().checkAlertWindowsPermission(mThis.getActivity());
        if (!checkAlert) {
            // Declining only stops playback; unlike the activity version the music window is not
            // destroyed.
            prompt("音乐播放需要开启悬浮窗权限，是否前往开启？",
                    v -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //使用 ACTION_MANAGE_OVERLAY_PERMISSION
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("package:" + MusicUtils.getInstance().getPackageName(mThis.getActivity())));
                            // Started from the fragment, so the result is returned to this
                            // fragment's onActivityResult.
                            mThis.startActivityForResult(intent, 2001);
                        } else {
                            toast("请在设置中手动开启");
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", mThis.getActivity().getPackageName(), null));
                            startActivityForResult(localIntent, 2001);
                        }
                    }, v -> {
                        //取消按钮
                        MusicPlayerManager.getInstance().onStop();
                    });
            return;
        }
        MusicPlayerManager.getInstance().createMiniJukeboxWindow(view);
    }

    /**
     * Flags for deferred loading: data is fetched once the fragment is visible and its activity is
     * created, whichever happens last.
     */
    private boolean isVisibleToUser;
    private boolean isDataInitiated;
    private boolean isViewInitiated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready, since a ViewPager may have set visibility before this point.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint change retries the fetch; a hint that arrives before onActivityCreated is
        // remembered and acted on there.
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public void fetchData() {
        // A deferred first load counts as a fresh load, the same as a pull-to-refresh.
        loadData(true);
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: hint true before onActivityCreated returns false; onActivityCreated then
        // fetches and sets isDataInitiated; later hint changes return false unless forceUpdate is
        // true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate) ) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }
}
