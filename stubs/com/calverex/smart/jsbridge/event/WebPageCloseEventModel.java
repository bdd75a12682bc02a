/* Stand-in for the JS bridge's event that asks the open web page with the given tag (its URL) to close. */
package com.calverex.smart.jsbridge.event;

public class WebPageCloseEventModel {
    private final String pageTag;

    public WebPageCloseEventModel(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }
}
