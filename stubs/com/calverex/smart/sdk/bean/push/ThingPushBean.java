/* Stand-in for the vendor SDK's push message: its title, content and the link it opens. */
package com.calverex.smart.sdk.bean.push;

public class ThingPushBean {
    private String title;
    private String content;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
