/*
 * Contract for the income list screen: takes a list adapter with its layout manager and a
 * refreshing flag.
 */
package com.lorvano.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvano.common.base.IBaseMvpView;

/**
 * 收入列表接口
 */
public interface IIncomeListView extends IBaseMvpView {
    void setRefreshing(boolean b);


    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager linearLayoutManager);
}
