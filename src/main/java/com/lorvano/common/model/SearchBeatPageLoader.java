/*
 * Searches beats by the inherited keyWord for a user and category, one page at a time, and caches
 * every returned beat in SQLite before returning the page.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.BeatApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.SQLiteCacheManager;

public class SearchBeatPageLoader extends BasePageLoader<Beat> {

    private final Long userId;

    private final BeatApi beatApi;


    public SearchBeatPageLoader(IBaseMvpView bv, Long categoryId, Long userId) {
        super(bv, categoryId);
        this.beatApi = new BeatApi(bv);
        this.userId = userId;
    }

    @Override
    public PageInfo<Beat> loadData(boolean isFresh) {
        long p = nextPage();
        // The argument order differs from getBeats: user id, page, keyword, page size, then
        // category id last.
        PageInfo<Beat> data = this.beatApi.getSearchBeats(userId,p,keyWord,perPage(),categoryId);

        //sqlite insert beat data
        if(data!=null && data.getData()!=null){
            for(Beat m: data.getData()){
                SQLiteCacheManager.getInstance().insert(m);
            }
        }

        return data;
    }

}
