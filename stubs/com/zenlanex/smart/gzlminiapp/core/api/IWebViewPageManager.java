/* Stand-in for the mini-program runtime's page manager: the web pages of one mini app (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.api;

public interface IWebViewPageManager {
    IWebViewPage createWebViewPage(String appId, boolean isFunction);
    IWebViewPage getWebViewPage(String pageId);
    void publishEvent(String event, int type, Object parameter);
    void publishPageEvent(String webViewId, int type, String pages);
    void removePage(String webViewId, boolean isUnload);
    void removeAllPages();
    void bindAppView(String miniAppId, String appViewId);
    void deletePage(String pageId);
    void showPage(String webViewId);
}
