/*
 * Fetches video pages and single videos through a static ReqPal Retrofit proxy that every VideoApi
 * instance shares. Each blocking call runs inside the lambda given to the inherited
 * doInBackground, and VideoVo wrappers are unwrapped into Video models. Both methods return null
 * on any exception.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.model.vo.VideoVo;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;

import retrofit2.Response;

public class VideoApi extends BaseApi {
    static ReqPal reqPal = RetrofitWrapper.getInstance().create(ReqPal.class);

    public VideoApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }

    public PageInfo<Video> getVideos(Long categoryId, Long userId, Long page, Long perPage) {
        return doInBackground(() -> {
            try {
                // The third argument of videos is always sent as null, and only category, user and
                // paging vary.
                Response<PageInfo<VideoVo>> execute = reqPal.videos(categoryId, userId, null, page, perPage).execute();
                PageInfo<VideoVo> result = execute.body();
                // A page with no rows returns null rather than an empty PageInfo, so callers must
                // handle null for both an empty page and a failure.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    PageInfo<Video> info = new PageInfo<>();
                    info.setMeta(result.getMeta());
                    for (VideoVo videoVo : result.getData()) {
                        info.getData().add(videoVo.getVideo());
                    }
                    return info;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        });
    }

    public Video getVideo(Long videoId) {
        return doInBackground(() -> {
            try {
                Response<Result<VideoVo>> execute = reqPal.video(videoId).execute();
                // On a non-2xx reply the body is null, so this dereference throws and the catch
                // turns it into a null result.
                return execute.body().getData().getVideo();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        });
    }


}
