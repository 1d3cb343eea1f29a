/*
 * Fetches one page of the user's play history for one of four content kinds, selected by a numeric
 * type, and unwraps the returned wrappers into plain models. The four requests hit the same path
 * and differ only in the fixed type query value. getPlayHistory runs the blocking call inside
 * BaseApi's doInBackground. Its second switch on type must match the first, because it decides how
 * each item is cast.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.vo.ArticleVo;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.MusicVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.VideoVo;
import com.lorvano.common.utils.http.RetrofitWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class PlayHistoryApi extends BaseApi {

    /**
     * The query values music, beat, post and performs correspond to codes 0 to 3 in
     * getPlayHistory.
     */
    public interface ReqPlayHistory {
        @GET("/api/historys/lists?type=music&include=user")
        Call<PageInfo<MusicVo>> musics(@Query("page") Long page, @Query("per_page") Long perPage);

        @GET("/api/historys/lists?type=beat&include=user")
        Call<PageInfo<BeatVo>> beats(@Query("page") Long page, @Query("per_page") Long perPage);

        @GET("/api/historys/lists?type=post&include=user")
        Call<PageInfo<ArticleVo>> articles(@Query("page") Long page, @Query("per_page") Long perPage);

        @GET("/api/historys/lists?type=performs&include=user")
        Call<PageInfo<VideoVo>> videos(@Query("page") Long page, @Query("per_page") Long perPage);
    }

    static ReqPlayHistory playHistory = RetrofitWrapper.getInstance().create(ReqPlayHistory.class);

    public PlayHistoryApi(IBaseMvpView view) {
        super(view);
    }

    /**
     * Returns a raw PageInfo holding Music items for 0, beats for 1, articles for 2 and videos for
     * 3. Other codes return null without a request. A null type unboxes and throws, and the catch
     * also turns that into null.
     */
    public PageInfo getPlayHistory(Long type, Long page, Long per_page) {
        return doInBackground(() -> {
            try {
                Call call;
                Object response;
                if (type == 0) {
                    call = playHistory.musics(page, per_page);
                    response = call.execute().body();
                } else if (type == 1) {
                    call = playHistory.beats(page, per_page);
                    response = call.execute().body();
                } else if (type == 2) {
                    call = playHistory.articles(page, per_page);
                    response = call.execute().body();
                } else if (type == 3) {
                    call = playHistory.videos(page, per_page);
                    response = call.execute().body();
                } else {
                    return null;
                }
                // A missing body, an empty item list and any exception all return null, so callers
                // cannot tell an empty history from a failed fetch.
                PageInfo pageInfo = response != null? (PageInfo)response : null;
                if (pageInfo != null && pageInfo.getData() != null && pageInfo.getData().size() > 0) {
                    PageInfo historyPage = new PageInfo();
                    historyPage.setMeta(pageInfo.getMeta());
                    // For example, type 2 casts each item to ArticleVo and adds getArticle(),
                    // keeping the server's order and meta. The trailing else cannot run, because
                    // unknown codes returned earlier.
                    for (Object item: pageInfo.getData()) {
                        if (type == 0) {
                            MusicVo musicVo = (MusicVo)item;
                            historyPage.getData().add(musicVo.getMusic());
                        } else if (type == 1) {
                            BeatVo beatVo = (BeatVo)item;
                            historyPage.getData().add(beatVo.getBeat());
                        } else if (type == 2) {
                            ArticleVo articleVo = (ArticleVo)item;
                            historyPage.getData().add(articleVo.getArticle());
                        } else if (type == 3) {
                            VideoVo videoVo = (VideoVo)item;
                            historyPage.getData().add(videoVo.getVideo());
                        } else {
                            historyPage.getData().add(item);
                        }
                    }
                    return historyPage;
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
