/*
 * Fetches one page of orders from one of three order-list endpoints selected by a numeric type.
 * The two wrapper classes those endpoints return are flattened into a single list of Order models.
 * The static proxy serves every instance, and getOrders runs the blocking call inside BaseApi's
 * doInBackground, printing errors and returning null in their place.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Order;
import com.lorvano.common.model.vo.GoodsOrderVo;
import com.lorvano.common.model.vo.OrderVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.http.RetrofitWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class OrderApi extends BaseApi{

    static ReqOrder reqOrder = RetrofitWrapper.getInstance().create(ReqOrder.class);

    public OrderApi(IBaseMvpView view) {
        super(view);
    }

    public PageInfo<Order> getOrders(Long type, Long page, Long per_page) {
        return doInBackground(() -> {
            try {
                // Built before the request, but returned only when the response holds at least one
                // item.
                PageInfo<Order> orders = new PageInfo<>();
                Call call;
                Object response;
                // Accepted codes are 0 for orderLists, 1 for sellOrders and 3 for buyList. Code 2
                // and any other value return null without making a request.
                if (type == 0) {
                    call = reqOrder.orderLists( page,per_page);
                    response = call.execute().body();
                } else if (type == 1) {
                    call = reqOrder.sellOrders( page,per_page);
                    response = call.execute().body();
                } else if (type == 3) {
                    call = reqOrder.buyList( page,per_page);
                    response = call.execute().body();
                } else {
                    return null;
                }
                PageInfo pageInfo = response != null? (PageInfo)response : null;
                if (pageInfo != null && pageInfo.getData() != null && pageInfo.getData().size() > 0) {
                    orders.setMeta(pageInfo.getMeta());

                    for (Object item: pageInfo.getData()) {
                        // The element class, not type, decides how each item is unwrapped.
                        // orderLists and sellOrders yield OrderVo, and anything else is cast to
                        // GoodsOrderVo, which buyList returns. A mismatched item throws, and the
                        // catch turns the whole page into null.
                        if (item instanceof OrderVo) {
                            OrderVo orderVo = (OrderVo)item;
                            orders.getData().add(orderVo.getOrder());
                        } else {
                            GoodsOrderVo goodsOrderVo = (GoodsOrderVo)item;
                            orders.getData().add(goodsOrderVo.getOrder());
                        }
                    }
                    return orders;
                } else {
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        });
    }

    /**
     * Every path asks for the same goods, goodsUser and goodsSku includes; only page and per_page
     * vary.
     */
    public interface ReqOrder {
        @GET("/api/orderLists?include=goods,goodsUser,goodsSku")
        Call<PageInfo<OrderVo>> orderLists(@Query("page") Long page,
                               @Query("per_page") Long per_page);

        @GET("/api/user/sell?include=goods,goodsUser,goodsSku")
        Call<PageInfo<OrderVo>> sellOrders(@Query("page") Long page,
                                         @Query("per_page") Long per_page);

        @GET("/api/buyList?include=goods,goodsUser,goodsSku")
        Call<PageInfo<GoodsOrderVo>> buyList(@Query("page") Long page,
                                           @Query("per_page") Long per_page);
    }
}
