/*
 * Wraps three notice endpoints: the unread-count summary, a paged notice list, and fetching one
 * notice by id. One static Retrofit proxy serves every instance. Each public method runs its
 * blocking execute call inside BaseApi's doInBackground and then unwraps the Result or PageInfo
 * envelope. Failures are printed and turned into a fallback value instead of being thrown.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Msg;
import com.lorvano.common.model.model.Notice;
import com.lorvano.common.model.vo.MsgVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.utils.http.RetrofitWrapper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class MessageApi extends BaseApi{

    public interface ReqMsg {
        @GET("/api/userNoticeUnReadCount")
        Call<Result<Notice>> userNoticeUnReadCount();

        @GET("/api/notice?include=from,user")
        Call<PageInfo<MsgVo>> msgs(@Query("type") String type,
                              @Query("page") Long page,
                              @Query("per_page") Long per_page);

        @GET("/api/notice/{id}")
        Call<Result<MsgVo>> readMsg(@Path("id") Long id);
    }

    static ReqMsg reqMsg = RetrofitWrapper.getInstance().create(ReqMsg.class);

    public MessageApi(IBaseMvpView view) {
        super(view);
    }

    public Notice userNoticeUnReadCount() {
        return doInBackground(() -> {
            try {
                // Any failure, including a null body that makes notice.getData throw, yields an
                // empty Notice rather than null.
                Call<Result<Notice>> resultCall = reqMsg.userNoticeUnReadCount();
                Result<Notice> notice = resultCall.execute().body();
                return notice.getData();
            } catch (Exception ex) {
                ex.printStackTrace();
                return new Notice();
            }
        });
    }

    public PageInfo<Msg> getMsgs(String type, Long page, Long per_page) {
        return doInBackground(() -> {
            try {
                Call<PageInfo<MsgVo>> call = reqMsg.msgs(type, page, per_page);
                PageInfo<MsgVo> middle = call.execute().body();
                // Rebuilds the MsgVo page as a Msg page under the same meta. An empty or missing
                // list returns null, so an empty page and a failed call look the same to callers.
                if (middle != null && middle.getData() != null && middle.getData().size() > 0) {
                    PageInfo<Msg> msgs = new PageInfo<>();
                    msgs.setMeta(middle.getMeta());
                    for (MsgVo msgVo: middle.getData()) {
                        msgs.getData().add(msgVo.getMsg());
                    }
                    return msgs;
                } else {
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        });
    }

    public boolean readMsg(Long id) {
        return doInBackground(() -> {
            try {
                // Success is judged only by the HTTP status and the body is never read. Any
                // exception gives false.
                Call<Result<MsgVo>> resultCall = reqMsg.readMsg(id);
                Response<Result<MsgVo>> response = resultCall.execute();
                return response.isSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        });
    }
}
