package com.lorvano.common.utils.http.api;

import com.lorvano.common.model.vo.AliPayWrapVo;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.model.vo.WxPayWrapVo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReqGoods {

    /**
     * 支付宝支付
     * @param goodsId 商品ID
     * @param payId skuID
     * @param payByAli 支付方式
     * @return 支付宝回调参数 data
     */
    @POST("/api/goods/pay")
    Call<Result<AliPayWrapVo>> getAliPay(@Query("goods_id") Long goodsId,
                                         @Query("sku_id") Long payId,
                                         @Query("payment_method") String payByAli);

    /**
     * 微信支付
     * @param goodsId 商品ID
     * @param payId skuID
     * @param payByWx 支付方式
     * @return 微信支付参数 data
     */
    @POST("/api/goods/pay")
    Call<Result<WxPayWrapVo>> getWxPay(@Query("goods_id") Long goodsId,
                                       @Query("sku_id") Long payId,
                                       @Query("payment_method") String payByWx);

    /**
     * 动态详情
     * @param trendsId 动态ID
     * @return data
     */
    @GET("api/goods/{id}")
    Call<Result<BeatVo>> goods(@Path("id") Long trendsId);

    /**
     * 购买课程
     * @param courseId 课程ID
     * @param payId skuID
     * @param payByAli 支付方式
     * @return 支付宝回调参数 data
     */
    @POST("/api/courses/{id}/buy")
    Call<Result<AliPayWrapVo>> getcourses(@Path("id") Long courseId,
                                   @Query("id") Long payId,
                                   @Query("payment_method") String payByAli);
}
