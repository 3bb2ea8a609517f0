/*
 * Plain mutable holder with getters and setters only; every field stays null or 0 until it is set.
 */
package me.brivira.trucksonthemap.firebase;

/**
 * What FcmService shows of a received push message.
 */
public class RemoteMessageItem {

    private String messageId;
    /**
     * There is a setter but no getter, so the value cannot be read back through this class.
     */
    private long sentTime;
    private String title;
    private String body;
    private String clickAction;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
}
