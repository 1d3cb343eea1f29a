/*
 * Loads one page of messages of a given type through MessageApi, with paging driven by the base
 * class.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.MessageApi;
import com.lorvano.common.model.model.Msg;
import com.lorvano.common.model.vo.PageInfo;

public class MessagePageLoader extends BasePageLoader<Msg> {

    private final String type;

    private final MessageApi messageApi;

    public  MessagePageLoader(IBaseLceMvpView bv, String type) {
        // The base class gets a fixed category id of 0, since messages are selected here by type
        // alone.
        super(bv,0L);
        this.type = type;
        this.messageApi = new MessageApi(iBaseMvpView);
    }

    @Override
    public PageInfo<Msg> loadData(boolean isFresh) {
        long p = nextPage();

        return this.messageApi.getMsgs(this.type, p, perPage());
    }

}
