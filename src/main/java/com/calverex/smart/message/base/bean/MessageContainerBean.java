package com.calverex.smart.message.base.bean;

/**
 * One tab of the message centre: its title, the message type it lists and whether it has unread messages.
 */
public class MessageContainerBean {
    private final String title;
    private final int type;
    private final boolean showRedDot;
    private final String subTitle;
    private final String code;
    private final int icon;

    public MessageContainerBean(String title, int type, boolean showRedDot, String subTitle, String code, int icon) {
        this.title = title;
        this.type = type;
        this.showRedDot = showRedDot;
        this.subTitle = subTitle;
        this.code = code;
        this.icon = icon;
    }

    public String getTitle() { return title; }
    public int getType() { return type; }
    public boolean isShowRedDot() { return showRedDot; }
    public String getSubTitle() { return subTitle; }
    public String getCode() { return code; }
    public int getIcon() { return icon; }
}
