/*
 * Holds three page timing values as boxed Longs, so each reads as null until set; the class has
 * only plain getters and setters.
 */
package com.calverex.smart.jsbridge.data;

public class TimingBean {
    private Long connectStart;
    private Long domComplete;
    private Long navigationStart;

    public Long getConnectStart() {
        return connectStart;
    }

    public Long getDomComplete() {
        return domComplete;
    }

    public Long getNavigationStart() {
        return navigationStart;
    }

    public void setConnectStart(Long connectStart) {
        this.connectStart = connectStart;
    }

    public void setDomComplete(Long domComplete) {
        this.domComplete = domComplete;
    }

    public void setNavigationStart(Long navigationStart) {
        this.navigationStart = navigationStart;
    }
}
