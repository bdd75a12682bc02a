/* Stand-in for the mini-program runtime's app lifecycle calls (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.api;

import java.util.Map;

public interface ILifeCycle {
    void appOnLaunch(String options);
    void appOnShow(Map<String, Object> pageInfo);
    void appOnHide();
    void appOnPause();
    void appOnResume();
    void appOnUnload();
}
