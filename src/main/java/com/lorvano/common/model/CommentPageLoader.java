/*
 * Loads one page of comments for a target id and type via CommentsApi, using the base class's next
 * page number and page size.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.CommentsApi;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.model.vo.PageInfo;

/*
 * Load comment page
 */
public class CommentPageLoader extends BasePageLoader<Comment> {
    private final CommentsApi commentsApi;
    private final Long id;
    private final String type;

    public CommentPageLoader(IBaseLceMvpView bc, Long id,String type) {
        // The target id doubles as the base class's category id and is also kept in its own field,
        // which loadData passes on with the type.
        super(bc, id);
        this.commentsApi = new CommentsApi(bc);
        this.id = id;
        this.type = type;
    }

    @Override
    public PageInfo<Comment> loadData(boolean isFresh) {
        long p = nextPage();

        return this.commentsApi.getComments(type,this.id, p ,perPage());
    }

}
