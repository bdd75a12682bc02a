/* Stand-in for the vendor push centre's push: its title, content and the link it opens. */
package com.calverex.smart.api.bean;

public class PushBean {
    private String title;
    private String content;
    private String link;

    public PushBean(String title, String content, String link) {
        this.title = title;
        this.content = content;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
