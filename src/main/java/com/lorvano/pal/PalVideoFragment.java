/*
 * Lists videos as paged rows of VideoItem, each built with this fragment and its presenter. The
 * presenter's loader pages by the category id it is given and leaves the author open. The fragment
 * answers true to the all-category check and uses category type 4.
 */
package com.lorvano.pal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.VideoPageLoader;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.widget.item.VideoItem;

/**
 * Lists all videos with no author filter; the loader gets the category and null for the
 * author.
 */
public class PalVideoFragment extends AdapterLceFragment<Video> {

    /**
     * Referenced from the anonymous adapter, where this would mean the adapter.
     */
    PalVideoFragment mThis = this;

    @Override
    public BaseAdapter getAdapter() {
        return new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                // Each row gets the fragment and the presenter, so a row can act through either.
                return new VideoItem(inflater, parent, mThis, presenter);
            }
        };
    }

    @Override
    public IBaseLceMvpPresenter<Video, IBaseLceMvpView<Video>> createPresenter() {
        return new BaseMvpLcePresenter<Video, IBaseLceMvpView<Video>>() {
            @Override
            public BasePageLoader<Video> createPageLoader(IBaseLceMvpView view, Long categoryId) {
                return new VideoPageLoader(view, categoryId, null);
            }
        };
    }

    /**
     * Answers true to the base class's all-category query.
     */
    @Override
    protected boolean isCategoryAll() {
        return true;
    }

    @Override
    public int getCategoryType() {
        return 4;
    }

}
