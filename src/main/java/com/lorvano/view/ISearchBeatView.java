/*
 * Contract for a search list screen shaped like the income list: an adapter with its layout
 * manager, and a refreshing flag.
 */
package com.lorvano.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvano.common.base.IBaseMvpView;

public interface ISearchBeatView extends IBaseMvpView {
    void setRefreshing(boolean b);
    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager linearLayoutManager);
}
