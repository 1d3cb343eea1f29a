/*
 * Lists the current user's collected items of one kind, page by page, from four collection
 * endpoints. The numeric type picks both the endpoint and the wrapper class to unwrap, so the two
 * if-chains in getCollections must stay in step with each other and with ReqCollections. Each
 * unwrapped item is marked as collected before it is added, and the page comes back through the
 * inherited doInBackground.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.model.vo.ArticleVo;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.MusicVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.VideoVo;
import com.lorvano.common.utils.http.RetrofitWrapper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CollectionsApi extends BaseApi {
    /**
     * Built once at class load and shared by all instances.
     */
    static ReqCollections reqCollections = RetrofitWrapper.getInstance().create(ReqCollections.class);

    public CollectionsApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }

    /**
     * Returns a raw PageInfo because the item class depends on type: 0 gives Music, 1 Beat, 2
     * Article and 3 Video. For example, type 2 with page 1 calls the posts endpoint and fills the
     * page with Article objects. Any other type, or an empty page, gives null.
     */
    public PageInfo getCollections(final Long type, final Long page, final Long perPage) {
        return doInBackground(() -> {
            try {
                // Declared with wildcards so each branch can store a response of a different page
                // type.
                Response<? extends PageInfo<?>> response = null;
                // A null type fails on unboxing, which ends in the catch and returns null.
                if (type == 0L) {
                    response = reqCollections.musics(page, perPage).execute();
                } else if (type == 1L) {
                    response = reqCollections.beats(page, perPage).execute();
                } else if (type == 2L) {
                    response = reqCollections.articles(page, perPage).execute();
                } else if (type == 3L) {
                    response = reqCollections.videos(page, perPage).execute();
                } else {
                    return null;
                }
                if (response == null || response.body() == null
                        || response.body().getData() == null
                        || response.body().getData().size() <= 0) {
                    return null;
                }
                PageInfo pageInfo = new PageInfo<>();
                pageInfo.setMeta(response.body().getMeta());


                // The same type value decides the cast, so each element must be the wrapper that
                // the chosen endpoint returned.
                for (Object obj : response.body().getData()) {
                    if (type == 0L) {
                        Music music = ((MusicVo) obj).getMusic();
                        // The flag is set on the client because every item from a collections
                        // endpoint is already in the user's collections.
                        music.setIsCollections(true);
                        pageInfo.getData().add(music);
                    } else if (type == 1L) {
                        Beat beat = ((BeatVo) obj).getBeat();
                        beat.setIsCollections(true);
                        pageInfo.getData().add(beat);
                    } else if (type == 2L) {
                        Article article = ((ArticleVo) obj).getArticle();
                        article.setIsCollections(true);
                        pageInfo.getData().add(article);
                    } else if (type == 3L) {
                        Video video = ((VideoVo) obj).getVideo();
                        video.setIsCollections(true);
                        pageInfo.getData().add(video);
                    } else {
                        pageInfo.getData().add(obj);
                    }
                }

                return pageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    /**
     * Retrofit declarations for the collection lists. Each path asks the server to include the
     * owning user, and page and per_page are sent as query parameters.
     */
    public interface ReqCollections {

        @GET("/api/user/collectionsPosts?include=user")
        Call<PageInfo<ArticleVo>> articles(@Query(value = "page") Long page,
                                           @Query(value = "per_page") Long limit);

        @GET("/api/user/collectionsBeats?include=user")
        Call<PageInfo<BeatVo>> beats(@Query(value = "page") Long page,
                                     @Query(value = "per_page") Long limit);

        @GET("/api/user/collectionsMusics?include=user")
        Call<PageInfo<MusicVo>> musics(@Query(value = "page") Long page,
                                       @Query(value = "per_page") Long limit);

        @GET("/api/user/collectionsPerforms?include=user")
        Call<PageInfo<VideoVo>> videos(@Query(value = "page") Long page,
                                       @Query(value = "per_page") Long limit);
    }
}
