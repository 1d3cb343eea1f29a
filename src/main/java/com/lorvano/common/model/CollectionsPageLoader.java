/*
 * Loads one page of collections for a category, using the base class's next page number and page
 * size, and returns the PageInfo from CollectionsApi with no caching.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.CollectionsApi;
import com.lorvano.common.model.vo.PageInfo;

public class CollectionsPageLoader extends BasePageLoader {

    private final CollectionsApi collectionsApi;

    public CollectionsPageLoader(IBaseLceMvpView bc, Long categoryId) {
        super(bc, categoryId);
        this.collectionsApi = new CollectionsApi(bc);
    }

    @Override
    public PageInfo loadData(boolean isFresh) {
        long p = nextPage();

        return this.collectionsApi.getCollections(categoryId, p, perPage());
    }

}
