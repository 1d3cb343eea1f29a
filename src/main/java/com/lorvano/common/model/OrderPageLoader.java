/*
 * Loads one page of orders for a category via OrderApi, taking the page number and size from the
 * base class and returning the result without caching.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.OrderApi;
import com.lorvano.common.model.model.Order;
import com.lorvano.common.model.vo.PageInfo;

/*
 * Load order page
 */
public class OrderPageLoader extends BasePageLoader<Order> {

    private final OrderApi orderApi;

    public OrderPageLoader(IBaseLceMvpView bc, Long categoryId) {
        super(bc, categoryId);
        this.orderApi = new OrderApi(bc);
    }

    @Override
    public PageInfo<Order> loadData(boolean isFresh) {
        long p = nextPage();

        return this.orderApi.getOrders(categoryId, p,perPage());
    }

}
