/*
 * Loads one page of music for a category and user through MusicApi and writes every returned track
 * into the SQLite cache before returning the page. A null page or list skips caching.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.MusicApi;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.SQLiteCacheManager;

/*
 * Load music page
 */
public class MusicPageLoader extends BasePageLoader<Music> {

    private final MusicApi musicApi;

    public MusicPageLoader(IBaseMvpView bv, Long categoryId, Long userId) {
        super(bv, categoryId);
        this.musicApi = new MusicApi(bv);
        // userId is not declared in this class, so this assigns the inherited field that loadData
        // reads.
        this.userId = userId;
    }

    @Override
    public PageInfo<Music> loadData(boolean isFresh) {
        long p = nextPage();

        PageInfo<Music> data = this.musicApi.getMusics(categoryId, userId,p, perPage());

        if(data!=null && data.getData()!=null){
            for(Music m: data.getData()){
                //音乐存到sqlite document里
                SQLiteCacheManager.getInstance().insert(m);
            }
        }

        return data;
    }

}
