/*
 * Runs a full-screen vertical pager of tracks in which each page plays one song. Rows come from
 * the music player manager's current play list, and the player's current index picks the visible
 * page. When launch extras or the player's stored parameters hold a category, user and pagination,
 * a MusicPageLoader is seeded with that list and fetches more tracks as the user nears the end.
 * Selecting a page plays it and preloads the next track's audio and cover off the UI thread.
 * Sticky events mark entering and leaving the screen, and an auto-next event realigns the pager.
 */
package com.lorvano.pal;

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
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.MusicPageLoader;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Pagination;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.utils.StatusBarUtil;
import com.lorvano.common.widget.item.Music2Item;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.lorvano.common.widget.music.OnViewPagerListener;
import com.lorvano.common.widget.music.ViewPagerLayoutManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> implements IBaseMvpView {
    /**
     * Outer reference for the anonymous classes below, which hand it to the row items and to the
     * caching proxy.
     */
    MusicActivity mThis = this;
    private ViewPagerLayoutManager mLinearLayoutManager;
    /**
     * Stays null when no paging parameters were found, which turns off loading more tracks in
     * onPageRelease.
     */
    private MusicPageLoader musicPageLoader;
 private BaseAdapter adapter;
    @BindView(R.id.content)
    RecyclerView recyclerView;

    @BindView(R.id.btn_cd)
    ImageButton mBtnCd;

    private static final String TAG = "MusicActivity";

    @Override
    public BaseMvpPresenter<IBaseMvpView> createPresenter() {
        return new BaseMvpPresenter<IBaseMvpView>();
    }

    /**
     * Advances the shared player and scrolls the pager to its new index; with no play list at all
     * it only shows a toast.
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
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.BLACK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the intent has no extras, the exception this raises is caught below, and the
            // pager is still built from the player's list without a page loader.
            HashMap paramsMap = (HashMap) getIntent().getExtras().get("extParams");
            // Without a map in the intent, the parameters kept by the player manager are used
            // instead.
            if (paramsMap == null)
                paramsMap = MusicPlayerManager.getInstance().getExtParam();
            if (paramsMap != null) {
                // A missing key gives a null id or pagination, which is passed on as is; a value
                // of another type throws ClassCastException, caught below, before the loader is
                // created.
                Long categoryId = (Long) paramsMap.get("categoryId");
                Long userId = (Long) paramsMap.get("userId");
                Pagination page = (Pagination) paramsMap.get("pagination");
                musicPageLoader = new MusicPageLoader(this, categoryId, userId);
                musicPageLoader.setPagination(page);
                // Seeds the loader's data with the tracks already in the player, so both lists
                // line up index for index; onPageRelease relies on this to cut out only the newly
                // fetched tracks.
                musicPageLoader.getPageInfo().getData().addAll(MusicPlayerManager.getInstance().getCurrentPlayList());
            }
        } catch (Exception ex) {
            LogUtil.e(ex);
        }
        // The layout manager reports page init, release and selection through the listener set
        // below.
        mLinearLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseAdapter(getContext()) {
            @Override
            public BaseAdapter.BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                return new Music2Item(inflater, parent, mThis, presenter);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setDatas(MusicPlayerManager.getInstance().getCurrentPlayList());
        adapter.notifyDataSetChanged();

        mLinearLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Once the first layout completes, jumps to the track the player is on instead of
                // staying at position 0.
                MusicActivity.this.recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Fetches when the released page is the second-to-last, e.g. with 20 tracks,
                // releasing position 18 starts a load.
                if (position == MusicPlayerManager.getInstance().getCurrentPlayList().size() - 2) {
                    if (musicPageLoader != null) {
                        runOnBackThread(() -> {
                            try {
                                // The fetch blocks, so it runs on a background thread; a null
                                // result or null data leaves the list unchanged.
                                PageInfo pageInfo = musicPageLoader.pageData(musicPageLoader.pagination().getCurrentPage(), false);
                                if (pageInfo != null && pageInfo.getData() != null) {
                                    runOnUiThread(() -> {
                                        try {
                                            // The loader holds every page so far: its tracks past the player's
                                            // list (the fetched page) are appended to the player's own list, which
                                            // the adapter was also given, so one append extends both
                                            // playback and paging.
                                            MusicPlayerManager.getInstance().getCurrentPlayList().addAll(pageInfo.getData().subList(MusicPlayerManager.getInstance().getCurrentPlayList().size(), pageInfo.getData().size()));
                                            // The list, adapter and view changes must happen on
                                            // the UI thread; the fetch itself runs on a background
                                            // thread.
                                            adapter.notifyDataSetChanged();
                                            // Keeps the pager on the playing track after the full
                                            // rebind.
                                            recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
                                        } catch (Exception ex) {
                                            LogUtil.e(ex);
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                LogUtil.e(ex);
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageSelected(final int position, boolean isBottom, boolean isFirst) {
                View mPlayView = mLinearLayoutManager.findViewByPosition(position);
                Music2Item.playMusic(mPlayView);
                // Preload the next track's audio and cover in the background
                if (position < adapter.getData().size() - 1) {
                    runOnBackThread(() -> {
                        Music music = null;
                        try {
                            music = (Music) adapter.getData().get(position + 1);
                            // The caching proxy is asked for the next track's URL only when it
                            // reports the audio as not yet cached.
                            if (!Application.getProxy(mThis).isCached(music.getPlayUrl())) {
                                Application.getProxy(mThis).getProxyUrl(music.getPlayUrl(), true);
                            }
                            // The cover is fetched only if neither the image loader's memory cache
                            // nor its disk cache has it, and loadImageSync blocks, which this
                            // background thread allows.
                            if (ImageLoader.getInstance().getMemoryCache().get(music.getMusicsCover()) == null
                                    && ImageLoader.getInstance().getDiskCache().get(music.getMusicsCover()) == null){
                                ImageLoader.getInstance().loadImageSync(music.getMusicsCover());
                            }
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    });
                }
            }

        });

        // The CD button opens the play history list.
        mBtnCd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlayHistoryListActivity.class);
                startActivity(intent);
            }
        });

        // Also scrolls here, apart from the scroll in onInitComplete.
        recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
        // EventBus keeps a sticky post and also delivers it to subscribers that register later;
        // onDestroy posts MUSIC_PLAYING the same way when the screen closes.
        EventBus.getDefault().postSticky("MUSIC_REDIRECT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().postSticky("MUSIC_PLAYING");
    }

    /**
     * Runs on the main thread in posting order, and only EVENT_MUSIC_AUTO_NEXT is acted on, moving
     * the pager to the index the player advanced to; being sticky, an event posted before
     * registration is delivered on registration.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void handleEvent(Object obj) {
        if ("EVENT_MUSIC_AUTO_NEXT".equals(obj)) {
            recyclerView.scrollToPosition(MusicPlayerManager.getInstance().getCurrentPlayerIndex());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_music;
    }

    @Override
    protected boolean isCheckAlertAuth() {
        return true;
    }
}
