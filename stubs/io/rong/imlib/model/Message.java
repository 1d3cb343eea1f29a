/*
 * Plain stand-in for the io.rong SDK (RongCloud instant messaging), not the SDK itself: a plain
 * message holder; nothing here sends or receives one.
 */
package io.rong.imlib.model;

public class Message {

    private String targetId;
    private String senderUserId;
    private Object content;
    private String extra;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
