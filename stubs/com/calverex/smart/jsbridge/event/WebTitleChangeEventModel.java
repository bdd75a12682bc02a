/* Stand-in for the JS bridge's event that tells other modules a web page's title changed. */
package com.calverex.smart.jsbridge.event;

public class WebTitleChangeEventModel {
    private final String title;

    public WebTitleChangeEventModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
