package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.base.BaseBean;
import com.lorvano.common.model.model.Msg;

import java.util.Date;

/**
 * A notification as the server sends it: the sender is included as "from", the receiver as
 * "user". getMsg turns it into the Msg model.
 */
public class MsgVo extends BaseBean {

    /**
     * "like", "comment", "fellow" or "activity".
     */
    private String type;

    private String description;

    /**
     * "beat", "music", "post", "perform" or "user".
     */
    @SerializedName("work_type")
    private String workType;

    @SerializedName("work_id")
    private Long workId;

    @SerializedName("work_cover")
    private String workCover;

    @SerializedName("fellow_status")
    private int fellowStatus;

    @SerializedName("is_read")
    private boolean isRead;

    @SerializedName("created_at")
    private Date createdAt;

    private UserWrap from;

    private transient Msg msg;

    /**
     * Built once on first call and cached.
     */
    public Msg getMsg() {
        if (msg == null) {
            msg = new Msg();
            msg.setId(getId());
            UserInfo sender = from != null ? from.getData() : null;
            if (sender != null) {
                msg.setUserId(sender.getId());
                msg.setUserAvatar(sender.getAvatar());
                msg.setUserName(sender.getNickname());
            }
            if (getUser() != null && getUser().getData() != null)
                msg.setReceiveUserName(getUser().getData().getNickname());
            msg.setNoticeType(type);
            msg.setDescription(description);
            msg.setWorkType(workType);
            msg.setWorkId(workId);
            msg.setWorkCover(workCover);
            msg.setFellowStatus(fellowStatus);
            msg.setIsRead(isRead);
            msg.setCreateTime(createdAt);
        }
        return msg;
    }
}
