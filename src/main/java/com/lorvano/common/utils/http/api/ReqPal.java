package com.lorvano.common.utils.http.api;

import com.lorvano.bean.BannerBean;
import com.lorvano.common.model.vo.ArticleVo;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.CommentVo;
import com.lorvano.common.model.vo.MusicVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.model.vo.VideoVo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReqPal {

    @GET("/api/activities")
    Call<PageInfo<BannerBean>> getbanner();

    /**** 视频相关 *****/
    @GET(AppUrl.API_VIDEOS)
    Call<PageInfo<VideoVo>> videos(@Query("category_id") Long categoryId,
                                   @Query("user_id") Long userId,
                                   @Query("hot") String hot,
                                   @Query("page") Long pageNo,
                                   @Query("per_page") Long perPage);

    /**
     * 视频详情
     * @param id 视频ID
     */
    @GET("/api/performs/{id}?include=user")
    Call<Result<VideoVo>> video(@Path("id") Long id);
    /**** 音乐相关 *****/
    @GET(AppUrl.API_MUSICS)
    Call<PageInfo<MusicVo>> musics(@Query("user_id") Long userId,
                                   @Query("category_id") Long categoryId,
                                   @Query("hot") String hot,
                                   @Query("page") Long pageNo,
                                   @Query("per_page") Long perPage);

    /**
     * 音乐详情
     * @param id 音乐ID
     * @return data
     */
    @GET("/api/musics/{id}?include=user,category")
    Call<Result<MusicVo>> music(@Path("id") Long id);


    /**** 节拍相关 ****/
    /**
     * 动态列表
     * @param categoryId 动态分类
     * @param userId 用户id
     * @param pageNo 页码
     * @param perPage 分页大小
     * @return items
     */
    @GET(AppUrl.API_BEATS)
    Call<PageInfo<BeatVo>> beats(@Query("category_id") Long categoryId,
                                      @Query("user_id") Long userId,
                                      @Query("page") Long pageNo,
                                      @Query("per_page") Long perPage);

    /**
     * 搜索动态
     * @param categoryId 分类ID
     * @param keyword 关键词
     * @param userId 用户ID
     * @param pageNo 用户页码
     * @param perPage 分页
     * @return item
     */
    @GET(AppUrl.API_BEATS)
    Call<PageInfo<BeatVo>> searchbeats(@Query("category_id") Long categoryId,
                                      @Query("goods_name") String keyword,
                                      @Query("user_id") Long userId,
                                      @Query("page") Long pageNo,
                                      @Query("per_page") Long perPage);

    /**
     * 动态详情
     * @param trendsId 动态ID
     * @return data
     */
    @GET("/api/goods/{id}?include=user")
    Call<Result<BeatVo>> beat(@Path("id") Long trendsId);

    /**** 帖子 ****/

    /**
     * 帖子列表
     * @param categoryId 帖子标签
     * @param userId 用户ID
     * @param pageNo 帖子页码
     * @param perPage 分页大小
     * @return items
     */
    @GET(AppUrl.API_ARTICLES)
    Call<PageInfo<ArticleVo>> articles(@Query("category_id") Long categoryId,
                               @Query("user_id") Long userId,
                               @Query("hot") String hot,
                               @Query("page") Long pageNo,
                               @Query("per_page") Long perPage);

    /**
     * 帖子详情
     * @param articleId 帖子ID
     * @return data
     */
    @GET("/api/posts/{id}?include=user")
    Call<Result<ArticleVo>> article(@Path("id") Long articleId);

    /**** 评论 ****/

    /**
     * 点评
     * @param type 点评类型
     * @param id 点评ID
     * @return items
     */
    @GET(AppUrl.API_COMMENTS)
    Call<PageInfo<CommentVo>> comments(@Query("type") String type,
                                       @Query("id") Long id,
                                       @Query("page") Long pageNo,
                                       @Query("per_page") Long perPage);

}
