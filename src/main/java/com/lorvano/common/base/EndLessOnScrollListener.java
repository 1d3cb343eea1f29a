package com.lorvano.common.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private int totalItemCount;
    private int lastVisibleItem;
    private int visibleItemCount;
    private int firstVisibleItem;
    /**
     * Page 1 counts as already loaded, so the first onLoadMore receives 2.
     */
    private int currentPage = 1;
    private int previousTotal = 0;
    /**
     * Starts as loading, so the first scroll only records the current item count and does not
     * request a page.
     */
    private boolean loading = true;
    private LinearLayoutManager mLinearLayoutManager;
    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager=linearLayoutManager;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (loading) {
            Log.d("wnwn","firstVisibleItem: "+firstVisibleItem);
            Log.d("wnwn","lastVisibleItem: "+lastVisibleItem);
            Log.d("wnwn","totalPageCount:"+totalItemCount);
            Log.d("wnwn","visibleItemCount:"+visibleItemCount);
            // A count that differs from the recorded total means the page arrived or the list was
            // refreshed, which re-arms the trigger; an unchanged count keeps waiting.
            if (totalItemCount != previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Fires when the last item is fully visible. With 20 items, lastVisibleItem 19 gives 20 <=
        // 20. The loading flag then blocks repeat calls until the count changes.
        if (!loading && totalItemCount <= (lastVisibleItem + 1)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
        // Called on every scroll event, whether or not a page load was triggered.
        onScrollPosition(firstVisibleItem,dy);
    }
    public abstract void onLoadMore(int currentPage);
    public abstract void onScrollPosition(int firstVisibleItem,int dy);
}
