package com.calverex.smart.message.base.bean;

/**
 * One message as the cloud sends it; in a summary list, the latest message of its source.
 */
public class HwMessageBean {
    private String id;
    private String msgSrcId;
    private String title;
    private String content;
    private String icon;
    private String absoluteIconUrl;
    private long time;
    private boolean read;

    public String getId() { return id; }
    public String getMsgSrcId() { return msgSrcId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getAbsoluteIconUrl() { return absoluteIconUrl; }
    public long getTime() { return time; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
}
