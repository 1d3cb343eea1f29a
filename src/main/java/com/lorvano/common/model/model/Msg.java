package com.lorvano.common.model.model;

/**
 * A notification. It extends Article because a message row opens the article screen with the Msg
 * itself as its "article" extra. userId, userAvatar and userName are the sender's.
 */
public class Msg extends Article {

    private String userAvatar;

    private String userName;

    private String receiveUserName;

    private String description;

    /**
     * "like", "comment", "fellow" or "activity": picks the row of the message list.
     */
    private String noticeType;

    /**
     * 0 or 3: the receiver does not follow the sender; 1 or 2: they do.
     */
    private int fellowStatus;

    /**
     * "beat", "music", "post", "perform" or "user".
     */
    private String workType;

    private Long workId;

    private String workCover;

    private boolean isRead;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public int getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(int fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public Long getWorkId() {
        return workId;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }

    public String getWorkCover() {
        return workCover;
    }

    public void setWorkCover(String workCover) {
        this.workCover = workCover;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public String getType() {
        return "notice";
    }
}
