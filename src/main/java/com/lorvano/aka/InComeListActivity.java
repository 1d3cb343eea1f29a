/*
 * Hosts the income record list. onCreate finds the views and starts the presenter. The presenter
 * fills the RecyclerView through setAdapter and controls the spinner through setRefreshing. A
 * swipe calls clearPage and then getIncome on the presenter.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.presenter.IncomeListPresenter;
import com.lorvano.view.IIncomeListView;

/**
 * Income record list with pull-to-refresh; the presenter supplies the adapter and layout manager
 * through setAdapter.
 */
public class InComeListActivity extends BaseActivity<IIncomeListView, IncomeListPresenter> implements IIncomeListView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout contentView;
    private RecyclerView rv;
    private ImageButton btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_come_list);
        rv = (RecyclerView) findViewById(R.id.rv);
        contentView = (SwipeRefreshLayout) findViewById(R.id.contentView);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        contentView.setOnRefreshListener(this);
        // Runs after rv and contentView are found, so the presenter may call setAdapter or
        // setRefreshing from initData at once.
        presenter.initData();
    }

    @Override
    public IncomeListPresenter createPresenter() {
        return new IncomeListPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    public void setAdapter(BaseQuickAdapter mAdapter, RecyclerView.LayoutManager manager) {
        // Both the layout manager and the adapter come from the presenter; a RecyclerView without
        // a layout manager shows no items.
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void setRefreshing(boolean b) {
        contentView.setRefreshing(b);
    }

    @Override
    public void onRefresh() {
        // Nothing in this class turns the spinner off; the presenter must call
        // setRefreshing(false) when loading ends.
        setRefreshing(true);
        // clearPage must come before getIncome, so the request sees whatever state clearPage
        // resets.
        presenter.clearPage();
        presenter.getIncome();
    }
}
