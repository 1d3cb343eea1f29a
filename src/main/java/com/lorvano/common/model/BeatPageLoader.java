/*
 * Loads one page of beats for a category and user through BeatApi, then writes each returned beat
 * into the SQLite cache before handing the page back. A null page or a null data list skips the
 * cache step and is returned unchanged.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.BeatApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.SQLiteCacheManager;

/*
 * Load beat page
 */
public class BeatPageLoader extends BasePageLoader<Beat> {
    private final Long userId;
    private final BeatApi beatApi;

    public BeatPageLoader(IBaseMvpView bv, Long categoryId, Long userId) {
        super(bv, categoryId);
        this.beatApi = new BeatApi(bv);
        this.userId = userId;
    }

    @Override
    public PageInfo<Beat> loadData(boolean isFresh) {
        long p = nextPage();

        PageInfo<Beat> data = this.beatApi.getBeats(categoryId, userId, p, perPage());

        //sqlite insert data
        if(data !=null && data.getData()!=null){
            // Inserts run one by one on the calling thread, so a page of n beats means n insert
            // calls before the return.
            for(Beat m:data.getData()){
                SQLiteCacheManager.getInstance().insert(m);
            }
        }
        return data;
    }

}
