/*
 * Fetches one page of a user's published works of one of four kinds, chosen by a numeric type
 * code, and unwraps each item into its plain model. Each endpoint sends the stored login token as
 * the Authorization header, along with fixed device and content-type headers. getOpus picks the
 * endpoint, runs the blocking call inside BaseApi's doInBackground, then converts the page using
 * the same type code, so the two type switches must stay in step. The result is a raw PageInfo
 * whose element type depends on type.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.vo.ArticleVo;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.MusicVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.VideoVo;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class MyOpusApi extends BaseApi {

    /**
     * The fixed query strings are part of each path, so only user_id, page and per_page vary per
     * call. musics and videos also pin hot=1.
     */
    public interface ReqMyOpus {
        @Headers({"rapper-device-type:app" ,"Content-type:application/json"})
        @GET("/api/user/musics?include=user&hot=1&activity=0")
        Call<PageInfo<MusicVo>> musics(@Header("Authorization") String token, @Query("user_id") Long userId,
                                       @Query("page") Long page,
                                       @Query("per_page") Long perPage);

        @Headers({"rapper-device-type:app" ,"Content-type:application/json"})
        @GET("/api/user/goods?include=user&activity=0")
        Call<PageInfo<BeatVo>> beats(@Header("Authorization") String token, @Query("user_id") Long userId,
                                     @Query("page") Long page,
                                     @Query("per_page") Long perPage);

        @Headers({"rapper-device-type:app" ,"Content-type:application/json"})
        @GET("/api/user/posts?include=user")
        Call<PageInfo<ArticleVo>> articles(@Header("Authorization") String token, @Query("user_id") Long userId,
                                           @Query("page") Long page,
                                           @Query("per_page") Long perPage);

        @Headers({"rapper-device-type:app" ,"Content-type:application/json"})
        @GET("/api/user/performs?include=user&hot=1")
        Call<PageInfo<VideoVo>> videos(@Header("Authorization") String token, @Query("user_id") Long userId,
                                       @Query("page") Long page,
                                       @Query("per_page") Long perPage);
    }

    /**
     * Created once when the class loads and shared by every instance.
     */
    static ReqMyOpus reqMyOpus = RetrofitWrapper.getInstance().create(ReqMyOpus.class);

    public MyOpusApi(IBaseMvpView view) {
        super(view);
    }

    /**
     * type 0 gives Music, 1 the beat model, 2 the article model and 3 the video model. Any other
     * value returns null before a request is made.
     */
    public PageInfo getOpus(Long userId, Long type, Long page, Long per_page) {
        return doInBackground(() -> {
            try {
                Call call;
                Object response;
                // The token is read again on every call, so a change in the stored token applies
                // to the next request. It is sent as stored, with no prefix added here.
                String userToken = SharedPreferencesUtil.getInstance().getToken();
                // type is a Long compared with int literals, so it is unboxed. A null type throws,
                // and the catch returns null.
                if (type == 0) {
                    call = reqMyOpus.musics(userToken, userId, page, per_page);
                    response = call.execute().body();
                } else if (type == 1) {
                    call = reqMyOpus.beats(userToken, userId, page, per_page);
                    response = call.execute().body();
                } else if (type == 2) {
                    call = reqMyOpus.articles(userToken, userId, page, per_page);
                    response = call.execute().body();
                } else if (type == 3) {
                    call = reqMyOpus.videos(userToken, userId, page, per_page);
                    response = call.execute().body();
                } else {
                    return null;
                }
                // An empty page, a missing body and an error all yield null.
                PageInfo pageInfo = response != null? (PageInfo)response : null;
                if (pageInfo != null && pageInfo.getData() != null && pageInfo.getData().size() > 0) {
                    PageInfo opusPage = new PageInfo();
                    opusPage.setMeta(pageInfo.getMeta());
                    // Items are cast by the same type code that picked the endpoint. For example,
                    // type 1 casts each item to BeatVo and stores getBeat(). The final else never
                    // runs, because other codes returned earlier.
                    for (Object item: pageInfo.getData()) {
                        if (type == 0) {
                            MusicVo musicVo = (MusicVo)item;
                            opusPage.getData().add(musicVo.getMusic());
                        } else if (type == 1) {
                            BeatVo beatVo = (BeatVo)item;
                            opusPage.getData().add(beatVo.getBeat());
                        } else if (type == 2) {
                            ArticleVo articleVo = (ArticleVo)item;
                            opusPage.getData().add(articleVo.getArticle());
                        } else if (type == 3) {
                            VideoVo videoVo = (VideoVo)item;
                            opusPage.getData().add(videoVo.getVideo());
                        } else {
                            opusPage.getData().add(item);
                        }
                    }
                    return opusPage;
                } else {
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        });
    }
}
