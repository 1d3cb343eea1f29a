/*
 * Loads paged music lists and single tracks through the shared ReqPal Retrofit interface. Each
 * blocking call runs inside BaseApi's doInBackground, and the MusicVo wrappers are unwrapped into
 * Music models. Errors are printed and reported as null.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.vo.MusicVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;

import retrofit2.Call;

public class MusicApi extends BaseApi{

    static ReqPal reqPal = RetrofitWrapper.getInstance().create(ReqPal.class);

    public MusicApi(IBaseMvpView view) {
        super(view);
    }

    public PageInfo<Music> getMusics(Long categoryId, Long userId, Long page, Long perPage) {
        return doInBackground(() -> {
            try {
                // ReqPal.musics takes the user before the category, the reverse of this method's
                // parameters. The third argument is always passed as null.
                Call<PageInfo<MusicVo>> call = reqPal.musics(userId, categoryId, null, page, perPage);
                PageInfo<MusicVo> middle = call.execute().body();
                // A missing body or an empty list returns null, just as a failure does. Otherwise
                // each MusicVo is unwrapped in order under the original meta.
                if (middle != null && middle.getData() != null && middle.getData().size() > 0) {
                    PageInfo<Music> musics = new PageInfo<>();
                    musics.setMeta(middle.getMeta());
                    for (MusicVo musicVo: middle.getData()) {
                        musics.getData().add(musicVo.getMusic());
                    }
                    return musics;
                } else {
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        });
    }

    public Music getMusic(Long id) {
        return doInBackground(() -> {
            try {
                Call<Result<MusicVo>> call = reqPal.music(id);
                Result<MusicVo> result = call.execute().body();
                // A null body or null data throws here, and the catch turns that into null.
                return result.getData().getMusic();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        });
    }
}
