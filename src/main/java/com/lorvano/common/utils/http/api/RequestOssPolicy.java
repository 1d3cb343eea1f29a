/*
 * Single GET to the oss-policy endpoint; its body maps straight to OssBean, with no Result
 * wrapper.
 */
package com.lorvano.common.utils.http.api;

import com.lorvano.common.model.vo.OssBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestOssPolicy {

    @GET("/api/utils/oss-policy")
    Call<OssBean> getOssPolicy();
}
