/*
 * Loads one page of play history for a category through PlayHistoryApi, with the page number and
 * size supplied by the base class.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.PlayHistoryApi;
import com.lorvano.common.model.vo.PageInfo;

public class PlayHistoryPageLoader extends BasePageLoader {

    private final PlayHistoryApi playHistoryApi;

    public PlayHistoryPageLoader(IBaseLceMvpView baseMvpView, Long categoryId) {
        super(baseMvpView, categoryId);

        this.playHistoryApi = new PlayHistoryApi(baseMvpView);
    }


    @Override
    public PageInfo loadData(boolean isRefresh) {

       return this.playHistoryApi.getPlayHistory(this.categoryId, nextPage(),perPage());
    }
}
