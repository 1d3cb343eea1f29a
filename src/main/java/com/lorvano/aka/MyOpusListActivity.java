/*
 * Lists the login user's own works under switchable labels on top of the generic
 * adapter/page-loader screen. Four fixed labels become Category objects whose ids are their
 * indices 0 to 3, and each page of data comes from a MyOpusPageLoader keyed by the user id and the
 * selected category id. Rows are HistoryItem views, and a successful like reloads the list.
 * Entering the screen posts a sticky "MUSIC_REDIRECT" event; leaving it removes the music window
 * views and posts a sticky "MUSIC_PLAYING".
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lorvano.common.base.AdapterLceActivity;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.MyOpusPageLoader;
import com.lorvano.common.model.constant.CategoryType;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.widget.item.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOpusListActivity extends AdapterLceActivity<BaseVm> {

    private String[] btnLabels = new String[]{"音乐", "伴奏", "文章", "视频"};
    /**
     * Filled by validateCategories and empty until its first call.
     */
    protected ArrayList<Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validateCategories();

        EventBus.getDefault().postSticky("MUSIC_REDIRECT");

    }

    private void validateCategories() {
        // Fills only when empty, so the calls from onCreate, categories() and loadTopLabelData add
        // each label once. The id i ties the label's position to the category id given to the page
        // loader, e.g. the third label gets id 2.
        if (categories.size() == 0) {
            for (int i = 0; i < btnLabels.length; i++) {
                
                Category category = new Category();
                category.setId((long) i);
                category.setType(CategoryType.VIDEO);
                category.setName(btnLabels[i]);
                categories.add(category);
            }
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder build(LayoutInflater layoutInflater, ViewGroup parentView) {
                return new HistoryItem(layoutInflater, parentView, mThis, presenter).setLikeCallback(new IBaseMvpPresenter.CallBack() {
                    @Override
                    public void callback(boolean success, String result, String msg) {
                        if (success) {
                            // Reloads with loadData(true) after a successful like; a failed like
                            // leaves the list as it is.
                            MyOpusListActivity.this.loadData(true);
                        }
                    }
                });
            }
        };
    }


    public List<Category> categories() {
        validateCategories();
        return categories;
    }


    @Override
    public BaseMvpLcePresenter<BaseVm, IBaseLceMvpView<BaseVm>> createPresenter() {
        return new BaseMvpLcePresenter<BaseVm, IBaseLceMvpView<BaseVm>>() {
            @Override
            public BasePageLoader createPageLoader(IBaseLceMvpView view, Long categoryId) {
                // getLoginUser() is read each time a loader is created, so the list follows
                // whichever user is logged in at that moment.
                return new MyOpusPageLoader(getLoginUser().getId(), view, categoryId);
            }

            @Override
            public void loadTopLabelData(int type) {
                // Label views are built on the UI thread; the type argument is not used.
                this.runOnUiThread((view) -> {
                    validateCategories();
                    mThis.initTopLabel(categories());
                });
            }

        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This activity's music window views are removed before the sticky "MUSIC_PLAYING" event
        // is posted.
        MusicWindowManager.getInstance().removeAllWindowView(mThis);
        EventBus.getDefault().postSticky("MUSIC_PLAYING");
    }

    @Override
    protected String getTopTitle() {
        return "我的作品";
    }
}
