package com.lorvano.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvano.R;
import com.lorvano.adapter.IncomeListAdapter;
import com.lorvano.bean.ItemIncome;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.utils.LayoutManagerUtils;
import com.lorvano.view.IIncomeListView;

import java.util.List;

/**
 * Loads the income list page by page and feeds it to the adapter, replacing data on page 1 and
 * appending otherwise.
 */
public class IncomeListPresenter extends BaseMvpPresenter<IIncomeListView> {

    private IncomeListAdapter incomeListAdapter;
    /**
     * Pages start at 1; page 1 is what setData treats as a refresh.
     */
    private int page =1;
    private BindWXModel bindWXModel;
    public void initData(){
        bindWXModel = new BindWXModel(getContext());
        LinearLayoutManager linearLayoutManager = LayoutManagerUtils.getLayoutVertical(getContext());
        incomeListAdapter = new IncomeListAdapter(R.layout.item_income);
        getView().setAdapter(incomeListAdapter,linearLayoutManager);
        incomeListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request steps it back, so the
                // next load asks for that page again.
                page++;
                getIncome();
            }
        });

        getIncome();
    }

    /**
     * Only resets the counter; a reload must still call getIncome so that page 1 replaces the
     * list.
     */
    public void clearPage(){
        page = 1;
    }

    public void getIncome(){
        bindWXModel.getTiXian(page, new OnResponseListener<List<ItemIncome>>() {
            @Override
            public void onSuccess(List<ItemIncome> itemIncomes) {
                getView().setRefreshing(false);
                setData(page == 1,itemIncomes);
            }

            @Override
            public void onFailed(String resCode, String resMsg) {
                getView().setRefreshing(false);
                // A failed later page is asked for again when the user taps the footer.
                if (page > 1) {
                    page--;
                    incomeListAdapter.loadMoreFail();
                }
            }
        });
    }
    private void setData(boolean isRefresh, List<ItemIncome> targets) {
        // A null list counts as size 0, so adding is skipped and loading ends.
        int size = targets == null ? 0 : targets.size();
        if (isRefresh) {
            incomeListAdapter.setNewData(targets);
        } else {
            if (size > 0) {
                incomeListAdapter.addData(targets);
            }
        }
        // A page with fewer than 19 items is taken as the last one. With e.g. 5 items on page 1,
        // loadMoreEnd(true) hides the "no more data" footer; on later pages it is shown.
        if (size < 19) {
            //第一页如果不够一页就不显示没有更多数据布局
            incomeListAdapter.loadMoreEnd(isRefresh);
        } else {
            incomeListAdapter.loadMoreComplete();
        }
    }
}
