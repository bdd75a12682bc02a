/* Stand-in for the mini-app framework's contract of a page that can pull down to refresh. */
package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh;

public interface IUniScrollManagerSpec {
    boolean isCurrentPage(String pageId);

    void startPullDownRefresh(String pageId);

    void stopPullDownRefresh(String pageId);
}
