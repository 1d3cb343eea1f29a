/*
 * Shows the music player's current play list as a vertical pager of Beat2Item pages, opening on
 * the player's current index. onCreate builds a BeatPageLoader from the "extParams" extra, or from
 * the player's stored params, and seeds it with the tracks already queued. When the second-to-last
 * page is released, the next page is fetched off the UI thread and its new tracks are appended to
 * the shared play list. Selecting a page plays it if it is not the current track and prefetches
 * the following track's audio and cover. Sticky EventBus strings are posted on create and destroy,
 * and an auto-next event scrolls back to the player's index.
 */
package com.lorvano.beat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvano.R;
import com.lorvano.aka.PlayHistoryListActivity;
import com.lorvano.common.application.Application;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.BeatPageLoader;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Pagination;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.utils.StatusBarUtil;
import com.lorvano.common.widget.item.Beat2Item;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.lorvano.common.widget.music.OnViewPagerListener;
import com.lorvano.common.widget.music.ViewPagerLayoutManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeatActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> implements IBaseMvpView {

    private static final String TAG = "BeatActivity";
    /**
     * Pages one item at a time and reports init, release and selection through the
     * OnViewPagerListener set in onCreate.
     */
    private ViewPagerLayoutManager mLinearLayoutManager;
    /**
     * Fed from the player's current play list, so adapter positions match player indices, which
     * every scrollToPosition call relies on.
     */
    private BaseAdapter adapter;
    @BindView(R.id.content)
    RecyclerView recyclerView;

    @BindView(R.id.btn_cd)
    ImageButton mBtnCd;

    /**
     * Lets the anonymous adapter and listener reach the activity, where a bare this would name the
     * inner instance.
     */
    BeatActivity mThis = this;
    /**
     * Stays null when no params are found or reading the extras throws; next-page loading is then
     * skipped.
     */
    private BeatPageLoader beatPageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extras bundle (extras.get on null) or a value of the wrong type throws here;
        // the error is only logged and the pager still shows the current play list.
        try {
            Bundle extras = getIntent().getExtras();
            HashMap extParams = (HashMap) extras.get("extParams");
            // Reached only when a bundle exists but has no "extParams" entry.
            if (extParams == null) {
                extParams = MusicPlayerManager.getInstance().getExtParam();
            }
            if (extParams != null) {
                Long categoryId = (Long) extParams.get("categoryId");
                Long userId = (Long) extParams.get("userId");
                Pagination pagination = (Pagination) extParams.get("pagination");
                beatPageLoader = new BeatPageLoader(this, categoryId, userId);
                beatPageLoader.setPagination(pagination);
                // Seeds the loader with the tracks already queued, so its data size matches the
                // play list and later loads can tell which entries are new.
                beatPageLoader.getPageInfo().getData().addAll(MusicPlayerManager.getInstance().getCurrentPlayList());
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        //初始化布局管理器
        mLinearLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder build(LayoutInflater layoutInflater, ViewGroup container) {
                return new Beat2Item(layoutInflater, container, mThis, presenter);
            }
        };
        recyclerView.setAdapter(adapter);
        // Positions shown equal indices in the player's list, so the current player index can be
        // scrolled to directly.
        adapter.setDatas(MusicPlayerManager.getInstance().getCurrentPlayList());
        adapter.notifyDataSetChanged();

        mLinearLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {


            @Override
            public void onInitComplete() {
                // Opens the pager on the track already playing rather than on the first page.
                recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // 接近列表末尾时加载下一页
                if (position == MusicPlayerManager.getInstance().getCurrentPlayList().size() - 2 && beatPageLoader != null) {
                    // Example: with 10 queued tracks the load starts when page 8 is released;
                    // beatPageLoader is null when onCreate found no params.
                    runOnBackThread(() -> {
                        try {
                            // The network load runs off the UI thread; the append, the notify and the
                            // scroll go back to the UI thread.
                            // pageData answers the loader's whole list: only what follows the old end is new
                            // (past the last page nothing, and then no notify, which would release this page again)
                            int loaded = beatPageLoader.getPageInfo().getData().size();
                            // Passes the pagination's current page; the loader's answer includes
                            // the entries it already held.
                            PageInfo pageInfo = beatPageLoader.pageData(beatPageLoader.pagination().getCurrentPage(), false);
                            // Example: the loader held 10 entries and the answer has 20, so
                            // subList(10, 20) adds 10 tracks; an answer of 10 or fewer adds
                            // nothing.
                            if (pageInfo != null && pageInfo.getData() != null && pageInfo.getData().size() > loaded) {
                                runOnUiThread(() -> {
                                    try {
                                        // Appended here, on the UI thread the adapter reads its list on.
                                        MusicPlayerManager.getInstance().getCurrentPlayList().addAll(pageInfo.getData().subList(loaded, pageInfo.getData().size()));
                                        adapter.notifyDataSetChanged();
                                        // The full rebind can move the pager, so it is put back on
                                        // the player's current track.
                                        recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
                                    } catch (Exception e) {
                                        LogUtil.e(e);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    });
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext, boolean isBottom) {
                // Skips pages that are already the current track, so the opening scroll to the
                // playing index does not restart it.
                if (position != MusicPlayerManager.getInstance().getCurrentPlayerIndex()) {
                    // The view is looked up before posting, while the layout still holds the
                    // selected position.
                    View itemView = mLinearLayoutManager.findViewByPosition(position);

                    runOnUiThread(() -> Beat2Item.playMusic(itemView));
                }

                // Example: with 5 items, position 3 passes (5 >= 5) and prefetches index 4;
                // position 4 fails (5 >= 6), as there is no next track.
                if (adapter.getData().size() >= position + 2) {
                    runOnBackThread(() -> {
                        try {
                            Beat nextMusic = (Beat) adapter.getData().get(position + 1);
                            // Asks the proxy for a URL only when the audio is not yet cached; the
                            // returned URL is not used here.
                            if (!Application.getProxy(mThis).isCached(nextMusic.getPlayUrl())) {
                                Application.getProxy(mThis).getProxyUrl(nextMusic.getPlayUrl(), true);
                            }
                            // 获取此前缓存在内存缓存或磁盘缓存的缓存的小图
                            // 如果没缓存则从网络上获取
                            if (ImageLoader.getInstance().getMemoryCache().get(nextMusic.getCover()) == null
                                    && ImageLoader.getInstance().getDiskCache().get(nextMusic.getCover()) == null)
                                ImageLoader.getInstance().loadImageSync(nextMusic.getCover());
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    });
                }
            }
        });

        // The CD button opens the play history list.
        mBtnCd.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), PlayHistoryListActivity.class));
        });

        // Also scrolls right away, besides onInitComplete, toward the current track.
        recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
        // Sticky, so subscribers that register later still receive this as the latest event of its
        // type.
        EventBus.getDefault().postSticky("MUSIC_REDIRECT");
    }

    @Override
    protected boolean isCheckAlertAuth() {
        return true;
    }

    @Override
    public BaseMvpPresenter<IBaseMvpView> createPresenter() {
        return new BaseMvpPresenter<>();
    }

    /**
     * Advances the player and moves the pager to its new index; when the play list is null it
     * shows a toast instead.
     */
    @Override
    public void next() {

        if (MusicPlayerManager.getInstance().getCurrentPlayList() != null) {
            LogUtils.e("_+++++++" + MusicPlayerManager.getInstance().getCurrentPlayerIndex());

            MusicPlayerManager.getInstance().playNextMusic();

            recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
        } else {
            toast("没有更多了");
        }
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Sticky post, so a screen subscribing after this one closes still receives it.
        EventBus.getDefault().postSticky("MUSIC_PLAYING");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.BLACK);
    }

    /**
     * Runs on the main thread in posting order; only the auto-next string acts, moving the pager
     * to the track the player advanced to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    @Override
    public void handleEvent(Object data) {
        if ("EVENT_MUSIC_AUTO_NEXT".equals(data)) {
            recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_beat;
    }

}
