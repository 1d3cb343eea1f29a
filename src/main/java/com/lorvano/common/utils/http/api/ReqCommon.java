package com.lorvano.common.utils.http.api;

import com.lorvano.common.model.vo.Result;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 通用接口
 */

public interface ReqCommon {

    /**
     * 收藏
     * @param type 收藏类型
     * @param id ID
     * @return data
     */
    @POST("/api/collection")
    Call<Result<Void>> collection(@Query("type") String type,
                                  @Query("id") Long id);

    /**
     * 取消收藏
     * @param type 收藏类型
     * @param id ID
     * @return data
     */
    @POST("/api/cancelCollection")
    Call<Result<Void>> cancelCollection(@Query("type") String type,
                                        @Query("id") Long id);
}
