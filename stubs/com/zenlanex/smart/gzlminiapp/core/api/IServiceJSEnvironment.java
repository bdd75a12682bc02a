/*
 * Stand-in for the mini-program runtime's JS service environment (the runtime, a host program, is not in this build):
 * the calls a mini app forwards to its JS engine. R is the engine's runtime object.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

import java.util.Map;

public interface IServiceJSEnvironment<R, E> extends ILifeCycle {
    JSWorkerThread getJSWorkerThread();
    void onMoreEvent(MoreEventType moreEvent);
    void executeScript(JsScript script, IGZLResultCallback2<String> callback);
    void getRuntimeAsync(IGZLResultCallback2<R> callback);
    R getRuntime();
    IServiceJSEnvironment<?, ?> getInnerEnvironment();
    void notifyPageEvent(String type, int webViewPageId, boolean isQuit, IGZLResultCallback<String> callback);
    void bindMiniApp(MiniApp miniApp, IGZLResultCallback<Boolean> callback);
    void evaluateBooleanScript(String code, IGZLResultCallback2<Boolean> callback);
    void evaluateScript(String methodName, String miniAppId, IGZLResultCallback2<String> callback);
    void requestServiceInfo(IGZLResultCallback2<String> callback);
    boolean isServiceLoaded();
    boolean isDestroyed();
    void onServiceLoaded();
    void loadMiniApp(MiniAppInfo miniAppInfo, IGZLResultCallback2 callback);
    void loadWithProvider(IJSProvider provider, String miniAppId, IGZLResultCallback2<String> callback);
    void injectProvider(String miniAppId, IJSProvider provider, IGZLResultCallback2<String> callback);
    void destroy();
    void reloadConfig();
    JSEngineType getEngineType();
    void onCloseEvent();
    void onBackEvent(String miniAppId);
    void onPullDownRefresh(String miniAppId);
    void onRouteStart(String webViewId, String miniAppId);
    void onRouteEnd(String token, String miniAppId);
    void onRouteRedirect(String options, String s, String s1);
    void onStatusChanged(int status, String reason);
    void onOrientationChange(String webViewId, String miniAppId, Map<String, Integer> event);
    void onThemeChange(boolean isDarkTheme);
    void invokeCallback(Object asyncId, String status, String result);
    void onPageRouteChange(String pageName, String pageData, String miniAppId);
    void onPageEvent(String pageName, String miniAppId);
    void onPageNotFound(String miniAppId, String pagePath, Boolean isLaunch);
    void reportError(Error error, String errorMsg, String miniAppId);
    void publishServiceEvent(String option, String s, String s1);
    void invokeIDEA(String type, String content, String appViewId);
    void callPageMethod(String methodName, int type, String pageId);
    void postMessage(String message);
    void postEventToIde(String option);
    void onBridgeReady(String bridge);
    void serviceInvoke(String options, String s, Object o);
    void onAppEvent(String options, String miniAppId, String mode);
    void onNavigateBack(int key);
    void dispatchGlobalEvent(String option);
}
