/*
 * Loads one page of videos for a category and user through VideoApi and inserts each returned
 * video into the SQLite cache before returning. A null page or list skips caching.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.VideoApi;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.SQLiteCacheManager;

/*
 * Load video page
 */
public class VideoPageLoader extends BasePageLoader<Video> {

    private final Long userId;
    private final VideoApi videoApi;

    public VideoPageLoader(IBaseMvpView bv, Long categoryId, Long userId) {
        super(bv,categoryId);
        this.videoApi = new VideoApi(bv);
        this.userId = userId;
    }

    @Override
    public PageInfo<Video> loadData(boolean isFresh) {
        long p = nextPage();

        PageInfo<Video> data = this.videoApi.getVideos(categoryId, userId, p, perPage());

       if(data!=null && data.getData()!=null){
           // Caching finishes before the return, so an exception from any insert propagates and
           // the page never reaches the caller.
           for(Video m:data.getData()){
               SQLiteCacheManager.getInstance().insert(m);
           }
       }
        return data;
    }

}
