/*
 * Holds the runtime state of one launched mini program and acts as the hub between its JS service,
 * its web-view pages and native APIs. Most interface methods forward to an optional
 * IServiceJSEnvironment. Page calls go to the IWebViewPageManager given at construction, and
 * native API calls go through an ApiChannel built around this instance. loadMiniApp loads the
 * config, prepares the framework, loads the JS service unless a cached one was swapped in, binds
 * the channel, rewrites the launch path in the context bundle and starts prefetching. Once
 * appOnUnload sets destroyed, many forwarders drop their calls, and resources are released either
 * at once or after a delay. Listeners for "service loaded" and "function logic loaded" run at once
 * if that event has already happened; otherwise they are queued until it does.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.ILifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData;
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * The constructor registers each instance with GZLLifecycleManager as an application status
 * listener, and releaseInternal unregisters it. An instance that is never unloaded stays in that
 * manager's listener list.
 */
public class MiniApp implements ILifeCycle, IServiceJSEnvironment<Object, Object>,
        IWebViewPageManager, IApiChannel, IContextManager, OnApplicationStatusChangedListener, IFunctionPageJSLifeCycle {
    private final String tag = MiniApp.class.getSimpleName();
    private boolean ready = false;
    private boolean suspended = false;
    private boolean debugMode = false;

    /**
     * notifyPageShow sets this to true through setPageVisible. Only setPageVisible can set it back
     * to false.
     */
    private boolean pageVisible = false;
    /**
     * Starts at 1. setPageLevel writes it and getLoadState returns it.
     */
    private int pageLevel = 1;
    /**
     * Only markNeedRelaunch writes this, and only to true. No method of this class clears it.
     */
    private boolean needRelaunch = false;
    /**
     * Guards markFirstPageShown so that launch reporting and framework pre-creation run at most
     * once per instance.
     */
    private boolean firstPageShown = false;

    @Deprecated
    private boolean deprecatedFlag = false;
    private boolean pageRestored = false;
    private int stackDepth = 0;
    private boolean customNav = false;
    private boolean keepAlive = false;
    /**
     * deferNativeCall reads this to decide whether UI calls are queued. It is volatile so that a
     * write on one thread is seen by a later read on another.
     */
    private volatile boolean relaunching = false;
    private int progress = 0;
    private boolean preloadFailed = false;
    private boolean interactionVisible = false;
    private boolean launchAborted = false;
    /**
     * Starts as true, so an appOnShow that arrives before any appOnHide returns at once. The first
     * show event that reaches JS is the one that follows a hide.
     */
    private boolean appVisible =true;
    private boolean loadingUi = false;
    private boolean ignoreBack = false;
    /**
     * Plain map behind putFeatureFlag. A flag that was never put reads as false in hasFeatureFlag.
     */
    private Map<String, Boolean> featureFlags = new HashMap<>();
    /**
     * Set only by replaceJsEnvironment. While it is true, loadMiniApp skips loading the mini
     * program into the JS environment, because the swapped-in environment is expected to have it
     * loaded already.
     */
    private boolean usingCachedJs = false;
    private String miniAppId;
    private String miniAppKey;
    private MiniAppInfo miniAppInfo;
    /**
     * Kept apart from the context bundle that getBundle returns. Path resolution and the version
     * write use the context bundle, not this one.
     */
    private Bundle launchBundle;
    private int launchMode;
    private RelationInfo relationInfo;
    private String routePath;
    private String entryTag;
    private String entryPage;
    private String scene;
    /**
     * A primitive, so it reads 0 until set. setTimestamp ignores null and keeps the previous
     * value.
     */
    private long timestamp;
    private MiniAppFrameworkInfo frameworkInfo;
    private JSONObject langData;
    private JSONObject langMessages;
    private GZLMiniAppConfig appConfig;
    private boolean preloaded;
    /**
     * Factory behind getJsCreatedEnv. It has to be set through setJsCreater before that method is
     * called, or the call dereferences null.
     */
    private IJSCreater jsCreater;

    /**
     * Because this is a copy-on-write list, notifyFunctionLogicListeners walks a snapshot, so adds
     * made during that walk do not disturb the loop. The list object is also the lock that pairs
     * functionLogicLoaded with adds.
     */
    private final List<IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener> functionLogicListeners = new CopyOnWriteArrayList<>();
    /**
     * Written under the functionLogicListeners lock in onFunctionLogicJSLoaded and read under the
     * same lock in addFunctionLogicListener. A listener is therefore either queued before the flag
     * flips or run directly after it.
     */
    private boolean functionLogicLoaded = false;

    /**
     * Set to true once, by appOnUnload, and that also makes later unload calls return early.
     * Forwarders that check this field stop reaching the JS environment from that point, even
     * though the environment may live on until the delayed release.
     */
    public boolean destroyed=false;

    /**
     * Filled by addServiceLoadedListener while the service is not loaded. onServiceLoaded notifies
     * it on a pool thread, and releaseInternal empties it.
     */
    private final List<OnServiceLoadedListener> serviceLoadedListeners = new ArrayList<>();

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so
     * scheduleDelete runs its deletions on that thread. Constructing a MiniApp on a thread without
     * a Looper throws.
     */
    private final Handler handler = new Handler();

    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLMiniAppType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLDevType {
    }

    public static class LaunchType {
    }


    public static class Type {
    }

    public static class DevType {
    }

    /**
     * One native call that deferNativeCall held back. onActivityAttached replays it through
     * callUniversalApi and sends the outcome to callbackId.
     */
    static class CallNativeAsyncClass<T> {
        String moduleName;
        String methodName;
        String params;
        T callbackId;
        public CallNativeAsyncClass(String moduleName, String methodName, String params, T callbackId) {
            this.moduleName = moduleName;
            this.methodName = methodName;
            this.params = params;
            this.callbackId = callbackId;
        }
    }

    /**
     * Lets a caller plug in how a fresh JS environment is built. Each getJsCreatedEnv call returns
     * whatever createJsEnvironment yields.
     */
    public interface IJSCreater {
        IServiceJSEnvironment createJsEnvironment();
    }

    private GZLBoardMenuManager boardMenuManager;

    private IGZLBoardRedBotManger boardRedBotManager;

    /**
     * Nullable because destroy() sets it to null. It is replaced by replaceJsEnvironment and
     * initJsEnvironment, so almost every forwarder checks it before use.
     */
    @Nullable
    private IServiceJSEnvironment jsEnvironment;
    private final IWebViewPageManager webViewPageManager;
    private final ApiChannel apiChannel;
    private GZLContextManager contextManager;
    /**
     * Queue of UI-related native calls that arrive before a GZLBaseActivityZero is attached. It is
     * cleared right after the replay in onActivityAttached.
     */
    private final List<CallNativeAsyncClass<Object>> pendingNativeCalls = new CopyOnWriteArrayList<>();
    /**
     * Starts at 99 in the constructor. setProductPageId replaces it with the value that
     * GZLConstants.toProductPageId converts.
     */
    private int productPageId;
    /**
     * Created lazily as a ConcurrentHashMap by findFunctionApp or getFunctionApps. Keys are the
     * ids passed to putFunctionApp.
     */
    private Map<String, MiniFunctionApp> functionApps;

    private final GZLHalfPageManager halfPageManager;

    /**
     * The API channel, context manager and half-page manager all receive this instance, so they
     * can call back into it. The jsEnvironment passed here may be null; forwarders then do nothing
     * until one is set.
     */
    public MiniApp(IServiceJSEnvironment jsEnvironment, IWebViewPageManager webViewPageManager) {
        this.jsEnvironment = jsEnvironment;
        this.webViewPageManager = webViewPageManager;
        apiChannel = new ApiChannel(this);
        contextManager = new GZLContextManager(this);
        productPageId = 99;
        halfPageManager = new GZLHalfPageManager(this);
        GZLLifecycleManager.getInstance().addListener(this);
    }

    /**
     * Order matters here. clearContext removes all pages through the page manager before the
     * context is cleared. destroy() then tears down the JS environment and sets it to null, the
     * channel is cleared, and the listener lists and the lifecycle registration are dropped last.
     */
    private void releaseInternal(){
        GZLLog.debug("launch step", "MiniApp release id=" + miniAppId);
        clearContext();
        destroy();
        clearApiChannel();
        if (langData != null) {
            langData.clear();
            langData = null;
        }
        if (langMessages != null) {
            langMessages.clear();
            langMessages = null;
        }

        if (halfPageManager != null) {
            halfPageManager.release();
        }

        serviceLoadedListeners.clear();

        functionLogicListeners.clear();

        GZLLifecycleManager.getInstance().removeListener(this);
    }

    /**
     * Runs only when GZLMiniAppUtil returns a non-empty script. It is passed through
     * evaluateScript with no callback, so its outcome is not reported.
     */
    private void loadVConsoleScript() {
        String vConsoleScript = GZLMiniAppUtil.getVConsoleScript(this);
        if(!TextUtils.isEmpty(vConsoleScript))
            evaluateScript(vConsoleScript,"vconsole.js",null);
    }

    /**
     * Runs on a ThreadPoolManager thread from onFunctionLogicJSLoaded. The list is not emptied
     * afterwards, so a second load event notifies the same listeners again.
     */
    private void notifyFunctionLogicListeners() {
        for (OnFunctionLogicJSLoadedListener listener : functionLogicListeners) {
            listener.onLoaded();
        }
    }

    private void notifyServiceLoadedListeners() {
        for (OnServiceLoadedListener listener : serviceLoadedListeners) {
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    /**
     * Posted to the JS worker thread by setInteractionVisible, so activation and deactivation
     * happen on that thread and see the latest interactionVisible value.
     */
    private void updateTuniApiManager() {
        if (interactionVisible) {
            TUNIApiManager.activate(getContext());
        } else {
            TUNIApiManager.deactivate(getContext());
        }
    }

    /**
     * Returns null when no JS environment is set, for example after destroy().
     * setInteractionVisible then skips posting.
     */
    @Override
    public JSWorkerThread getJSWorkerThread() {
        if (jsEnvironment != null)
            return jsEnvironment.getJSWorkerThread();
        else
            return null;
    }

    /**
     * Read from the context bundle, not from the launch bundle. Returns null when the key is
     * absent.
     */
    public @Nullable String getUniqueCode() {
        return getBundle() == null ? null : getBundle().getString("uniqueCode", null);
    }

    public void releaseApiChannel() {
        if (apiChannel != null) {
            apiChannel.release();
        }
    }

    @Override
    public void onMoreEvent(MoreEventType moreEvent) {
        GZLLog.info(tag, "onMoreEvent: " + moreEvent.getType());
        if (jsEnvironment != null) {
            jsEnvironment.onMoreEvent(moreEvent);
        }
    }

    /**
     * When there is no context manager, each call returns a new empty Bundle. Values put into it,
     * such as the version written by loadMiniApp, would then be lost.
     */
    public Bundle getBundle() {
        if (contextManager != null) {
            return this.contextManager.getBundle();
        }
        return new Bundle();
    }

    /***
     * 重新启动小程序
     */
    public void relaunch() {
        relaunching = false;
        GZLLog.info(tag, "---- onRelaunch ----");
        NavigatorDelegate.reLaunch(this.getMiniAppId(), this.entryPage, this.appConfig.getEntryPagePath(), null);
    }

    @Override
    public IWebViewPage createWebViewPage(String appId, boolean isFunction) {
        return webViewPageManager.createWebViewPage(appId, isFunction);
    }

    public String getEntryPage() {
        return entryPage;
    }

    @Override
    public void executeScript(JsScript script, IGZLResultCallback2<String> callback) {
        if (jsEnvironment != null) {
            jsEnvironment.executeScript(script, callback);
        }
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    /**
     * Pages are removed before the context is cleared, which keeps the page manager working with a
     * live context while it tears pages down.
     */
    public void clearContext() {
        if (contextManager != null) {
            removeAllPages();
            contextManager.clear();
        }
    }

    /**
     * Expects a live jsEnvironment. After destroy() it is null, and this call dereferences it
     * directly.
     */
    @Override
    public void getRuntimeAsync(IGZLResultCallback2<Object> callBack) {
        this.jsEnvironment.getRuntimeAsync(callBack);
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setRoutePath(String route) {
        this.routePath = route;
    }

    @Override
    public void publishEvent(String event, int mType, Object prameter) {
        if (this.webViewPageManager != null) {
            this.webViewPageManager.publishEvent(event, mType, prameter);
        }
    }

    public GZLHalfPageManager getHalfPageManager() {
        return halfPageManager;
    }

    public void setEntryTag(String entrTag) {
        this.entryTag = entrTag;
    }

    @Override
    public void onBackEvent(String miniAppId) {
        GZLLog.info(tag, "onBackEvent");
        if (jsEnvironment != null) {
            jsEnvironment.onBackEvent(miniAppId);
        }
    }

    public final String getProductPageIdString() {return  String.valueOf(this.productPageId);}

    public void setLaunchAborted(boolean launchAborted){
        this.launchAborted = launchAborted;
    }

    /**
     * Once destroyed is set, the event is dropped and resultCallback is never invoked.
     */
    @Override
    public void notifyPageEvent(String type, int webViewPageId, boolean isQuit, IGZLResultCallback<String> resultCallback) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.notifyPageEvent(type, webViewPageId, isQuit, resultCallback);
            }
        }
    }

    public IServiceJSEnvironment getJsEnvironment() {
        return jsEnvironment;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * When no JS environment exists, the callback still gets an answer, false, so callers waiting
     * on it are not left hanging.
     */
    @Override
    public void bindMiniApp(MiniApp miniapp, IGZLResultCallback<Boolean> callback) {
        if (jsEnvironment != null) {
            jsEnvironment.bindMiniApp(miniapp, callback);
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    public JSONObject getLangMessages() {
        return langMessages;
    }

    public void setIgnoreBack(boolean ignoreBack){
        this.ignoreBack = ignoreBack;
    }

    /**
     * After destruction, or without an environment, the script is not run and resultCallback2
     * receives nothing.
     */
    @Override
    public void evaluateBooleanScript(String code, IGZLResultCallback2<Boolean> resultCallback2) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.evaluateBooleanScript(code, resultCallback2);
            }
        }
    }

    public JSONObject getLangData() {
        return langData;
    }

    /**
     * The context manager always gets the activity. Queued native calls replay only when the
     * activity is a GZLBaseActivityZero, so another activity type leaves them waiting for a later
     * attach.
     */
    public void onActivityAttached(Activity activity) {
        if (contextManager != null) {
            contextManager.setActivity(activity);
            if (activity instanceof GZLBaseActivityZero) {
                if (!ListUtils.isEmpty(pendingNativeCalls)) {
                    for (CallNativeAsyncClass<Object> call : pendingNativeCalls) {
                       // The channel call uses "0" as its own callback id. The id that JS gave is
                       // kept in the record and used to report "success" with the result or "fail"
                       // with the error message.
                       callUniversalApi("0", call.moduleName,
                               call.methodName, call.params, getMiniAppId(), new IApiResultCallback<String>() {
                                   @Override
                                   public void onError(String errorMsg, String errorCode) {
                                       invokeCallback(call.callbackId, "fail", errorMsg);
                                   }

                                   @Override
                                   public void onSuccess(String object, String key) {
                                        invokeCallback(call.callbackId, "success", object);
                                   }
                               });
                   }
                    // Clearing after the loop makes each queued call replay once.
                    pendingNativeCalls.clear();
                }
            }
        }
    }

    @Override
    public void requestServiceInfo(IGZLResultCallback2<String> mCallBack) {
        if (this.jsEnvironment != null) {
            this.jsEnvironment.requestServiceInfo(mCallBack);
        }
    }

    @Nullable
    public Bundle getLaunchBundle() {
        return launchBundle;
    }

    public void setPageLevel(int pageLevel) {
        this.pageLevel = pageLevel;
    }

    /**
     * Foreground changes from GZLLifecycleManager take no action here. Visibility goes through
     * appOnShow and appOnHide instead.
     */
    @Override
    public void onAppForeground(@NonNull Activity activity) {

    }

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLoadingUi(boolean loadingUi){
        this.loadingUi = loadingUi;
    }

    /**
     * False whenever no environment is set, which also decides whether appOnUnload releases at
     * once.
     */
    @Override
    public boolean isServiceLoaded() {
        return this.jsEnvironment != null && this.jsEnvironment.isServiceLoaded();
    }

    public String getIconPath() {
        return this.miniAppInfo != null ? this.miniAppInfo.getIcon() : null;
    }

    public void setContextBundle(Bundle bundle) {
        if (contextManager != null) {
            contextManager.setBundle(bundle);
        }
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setEntryPage(String entryPage) {
        this.entryPage = entryPage;
    }

    @Override
    public void appOnLaunch(String options) {
        if (jsEnvironment != null) {
            jsEnvironment.appOnLaunch(options);
        }
    }

    public MiniAppInfo getMiniAppInfo() {
        return this.miniAppInfo;
    }

    public void setRelaunching(boolean relaunching) {
        this.relaunching = relaunching;
    }

    @Override
    public void publishPageEvent(String webViewId, int mType, String pages) {
        if (webViewPageManager != null) {
            webViewPageManager.publishPageEvent(webViewId, mType, pages);
        }
    }

    @Deprecated
    public String getMiniProgramName() {
        return miniAppInfo != null ? miniAppInfo.getMiniProgramName() : "";
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    @Override
    public void removePage(String webViewId, boolean isUnload) {
        if (webViewPageManager != null) {
            webViewPageManager.removePage(webViewId, isUnload);
        }
    }

    public int getStackDepth() {
        return stackDepth;
    }

    /**
     * A null argument leaves the previous value in place instead of resetting it to 0.
     */
    public void setTimestamp(@Nullable Long timestamp) {
        if (timestamp == null) return;
        this.timestamp = timestamp;
    }

    @Override
    public void removeAllPages() {
        if (webViewPageManager != null) {
            webViewPageManager.removeAllPages();
        }
    }

    public String getVersionCode() {
        return miniAppInfo != null ? miniAppInfo.getVersionCode() : null;
    }

    /**
     * The first call reports the launch and every later call returns at once. The report id is the
     * bundle's uniqueCode when that key is present, and miniAppId otherwise. After reporting, the
     * preload manager is asked to pre-create, which happens only after the first page has shown.
     */
    public void markFirstPageShown() {
        if (this.firstPageShown) {
            return;
        }
        this.firstPageShown = true;
        if (getBundle().containsKey("uniqueCode")) {
            GZLDebugUtil.reportLaunch(getBundle().getString("uniqueCode"), this.getMiniProgramName(), getBundle());
        } else {
            GZLDebugUtil.reportLaunch(miniAppId, this.getMiniProgramName(), getBundle());
        }
        //小程序启动过程上报
        StartStepTrack.INSTANCE.reportSteps(this);
        MiniAppLifeCycleListenerManager.getInstance().onFirstPageShown(miniAppId, getBundle());
        GZLLog.info("GZLFrameworkPreloadManager", "setHasFirstPageRendered - preCreate");
        GZLFrameworkPreloadManager.getInstance().preCreate();
    }

    @Override
    public void onCloseEvent() {
        GZLLog.info(tag, "onCloseEvent");
        if (jsEnvironment != null) {
            jsEnvironment.onCloseEvent();
        }
    }

    /**
     * Looks up by map key first, then scans the values for a matching getAppId. For example, with
     * the map {"k1" mapped to an app whose appId is "a9"}, the call findFunctionApp("a9") misses
     * the key lookup and is found by the scan. A null or empty id returns null. The call creates
     * the map if it was missing.
     */
    @Nullable
    public MiniFunctionApp findFunctionApp(@Nullable String appId) {
        if (TextUtils.isEmpty(appId)) return null;
        if (functionApps == null)
            functionApps = new ConcurrentHashMap<>();
        if (functionApps.containsKey(appId))
            return functionApps.get(appId);
        //try again with real id
        for (Map.Entry<String, MiniFunctionApp> entry : functionApps.entrySet()) {
            if (entry.getValue().getAppId().equals(appId))
                return entry.getValue();
        }
        return null;
    }

    @Deprecated
    public void setDeprecatedFlag(boolean deprecation) {
        this.deprecatedFlag = deprecation;
    }

    @Override
    public void onPullDownRefresh(String miniAppId) {
        GZLLog.info(tag, "onPullDownRefresh");
        if (jsEnvironment != null) {
            jsEnvironment.onPullDownRefresh(miniAppId);
        }
    }

    /**
     * Returns the live map, so changes made by callers are seen by findFunctionApp.
     */
    @NonNull
    public Map<String, MiniFunctionApp> getFunctionApps() {
        if (functionApps == null)
            functionApps = new ConcurrentHashMap<>();
        return functionApps;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public void bindAppView(String miniAppId, String appViewId) {
        if (webViewPageManager != null) {
            webViewPageManager.bindAppView(miniAppId, appViewId);
        }
    }

    public String getMiniAppKey() {
        return miniAppKey;
    }

    public void setPageVisible(boolean isPageVisible) {
        this.pageVisible = isPageVisible;
    }

    @Override
    public void onRouteStart(String webViewId, String miniAppId) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteStart(webViewId, miniAppId);
        }
    }

    /**
     * Boolean.TRUE.equals treats both an absent key and a stored false as false.
     */
    public boolean hasFeatureFlag(String flag) {
        return Boolean.TRUE.equals(featureFlags.get(flag));
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public void onRouteEnd(String token, String miniAppId) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteEnd(token, miniAppId);
        }
    }

    /**
     * Returns "" when the path key is missing. loadMiniApp rewrites this value through
     * resolvePagePath.
     */
    public @NonNull
    String getPath() {
        return getBundle() == null ? "" : getBundle().getString("path", "");
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    @Override
    public void onStatusChanged(int status, String reason) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.onStatusChanged(status, reason);
            }
        }
    }

    public void requestPageData(IGZLResultCallback2<String> resultCallback) {
        if (apiChannel != null) {
            apiChannel.requestPageData(resultCallback);
        }
    }

    public void setJsCreater(IJSCreater jsCreater) {
        this.jsCreater = jsCreater;
    }

    @Override
    public void onOrientationChange(String webViewId, String miniAppId, Map<String, Integer> event) {
        GZLLog.info(tag, "onOrientationChange");
        if (jsEnvironment != null) {
            jsEnvironment.onOrientationChange(webViewId, miniAppId, event);
        }
    }

    public MiniAppContext getContext() {
        return this.contextManager != null ? this.contextManager.getMiniAppContext() : null;
    }

    /**
     * Expects an object shaped like {"langKey":"en","langContent":{"en":{...}}}, from which
     * langMessages becomes the object stored under "en". If langKey is empty, langContent is
     * missing, or langData is null, langMessages keeps its previous value.
     */
    public void setLangData(JSONObject langData) {
        this.langData = langData;
        if (this.langData != null) {
            String langKey = langData.getString("langKey");
            JSONObject langContent = langData.getJSONObject("langContent");
            if (!TextUtils.isEmpty(langKey) && langContent != null) {
                this.langMessages = langContent.getJSONObject(langKey);
            }
        }
    }

    @Override
    public void injectProvider(String miniAppId, IJSProvider provider, IGZLResultCallback2<String> mCallBack) {
        if (jsEnvironment != null) {
            jsEnvironment.injectProvider(miniAppId, provider, mCallBack);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setLaunchBundle(Bundle launchBundle) {
        this.launchBundle = launchBundle;
    }

    @Override
    public void onThemeChange(boolean isDarkTheme) {
        GZLLog.info(tag, "onThemeChange");
        if (jsEnvironment != null) {
            jsEnvironment.onThemeChange(isDarkTheme);
        }
    }

    @Override
    public void onAppBackground(@NonNull Activity activity) {

    }

    /**
     * Created lazily, so callers get an empty RelationInfo instead of null.
     */
    public @NonNull
    RelationInfo getRelationInfo() {
        if (this.relationInfo == null) {
            this.relationInfo = new RelationInfo();
        }
        return relationInfo;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    /**
     * After destroy, pending JS callbacks are not delivered. This includes replies to native calls
     * that finish late.
     */
    @Override
    public void invokeCallback(Object asyncId, String status, String result) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.invokeCallback(asyncId, status, result);
            }
        }
    }

    /**
     * The order of steps matters. The config is loaded first, because resolvePagePath and preFetch
     * read appConfig. The framework preload manager is prepared before the JS environment loads
     * the app. The version is written into the bundle before the path is resolved.
     */
    @Override
    public void loadMiniApp(MiniAppInfo miniAppInfo, IGZLResultCallback2 mCallBack) {
        this.miniAppInfo = miniAppInfo;
        if (miniAppInfo != null) {
            // With a null miniAppInfo, appConfig keeps whatever value it had before.
            appConfig = GZLMiniAppConfigManager.loadConfig(this, miniAppInfo, getUniqueCode());
        }
        GZLFrameworkPreloadManager.getInstance().prepare(this, mCallBack);

        // A cached environment swapped in through replaceJsEnvironment is not asked to load again.
        // mCallBack then reaches only the preload manager.
        if (!isUsingCachedJs()) {
            GZLLog.info("launch step", "use new jsEnv not from CachePool");
            if (this.jsEnvironment != null) {
                this.jsEnvironment.loadMiniApp(miniAppInfo, mCallBack);
            }

        }

        if (apiChannel != null) {
            apiChannel.bind(this);
        }

        getBundle().putString("miniAppVersion", getVersionCode());

        resolvePagePath();
        // Broadcasts the new MiniAppInfo on the event bus after the path has been resolved.
        ThingLiveBus.of(UpdateMiniAppInfoEvent.class).channel().send(miniAppInfo);

        loadVConsoleScript();
        // The prefetch list comes from the freshly loaded config, and this instance is passed in
        // so results can be tied to it.
        GZLPreFetchDataManager.Companion.getInstance().preFetch(appConfig.getPreFetch(), this);
    }

    public void setMiniAppId(String miniappId) {
        this.miniAppId = miniappId;
    }

    @Override
    public Object getRuntime() {
        return this.jsEnvironment != null ? this.jsEnvironment.getRuntime() : null;
    }

    @Override
    public void onPageRouteChange(String pageName, String pageData, String miniAppId) {
        if (jsEnvironment != null) {
            jsEnvironment.onPageRouteChange(pageName, pageData, miniAppId);
        }
    }

    /**
     * A true result means the call was queued and the caller should not run it now. All methods of
     * TUNINavigatorManager, TUNIInteractionManager and TUNINavigationBarManager are matched, but
     * only showMenuButton and hideMenuButton of TUNIMiniProgramManager are. For example,
     * "TUNIMiniProgramManager" with "showMenuButton" forms the key
     * "TUNIMiniProgramManager.showMenuButton", which is queued.
     */
    public boolean deferNativeCall(String moduleName, String methodName, String params, Object callbackId) {
        // Until relaunching is set, UI-related calls are queued and replayed once the activity attaches.
        if (relaunching) {
            return false;
        }

        if ("TUNINavigatorManager".equals(moduleName)
                || "TUNIInteractionManager".equals(moduleName)
                || "TUNINavigationBarManager".equals(moduleName)
                || "TUNIMiniProgramManager.showMenuButton".equals(moduleName + "." + methodName)
                || "TUNIMiniProgramManager.hideMenuButton".equals(moduleName + "." + methodName)) {

            pendingNativeCalls.add(new CallNativeAsyncClass<>(moduleName, methodName, params, callbackId));
            return true;
        }

        return false;
    }

    /**
     * Same as loadMiniApp with no callback, so the caller cannot observe completion.
     */
    public void launch(MiniAppInfo info) {
        loadMiniApp(info, null);
    }


    /**
     * Setting the field to null turns every later forwarder into a no-op. A new environment has to
     * be supplied through replaceJsEnvironment or initJsEnvironment.
     */
    @Override
    public void destroy() {
        if (jsEnvironment != null) {
            jsEnvironment.destroy();
            jsEnvironment = null;
        }
    }

    @Override
    public void appOnPause() {
        GZLLog.info(tag, "appOnPause");
        if (jsEnvironment != null) {
            jsEnvironment.appOnPause();
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setStackDepth(int depth) {
        this.stackDepth = depth;
    }

    @Override
    public void onPageEvent(String pageName, String miniAppId) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.onPageEvent(pageName, miniAppId);
            }
        }
    }

    /**
     * Errors are passed on only while this instance is alive and has an environment; otherwise
     * they are dropped.
     */
    @Override
    public void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String errorMsg, String miniAppId) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.reportError(error, errorMsg, miniAppId);
            }
        }
    }

    public boolean isLaunchAborted(){
        return launchAborted;
    }

    public void setMiniAppKey(String miniappKey) {
        this.miniAppKey = miniappKey;
    }

    @Override
    public void evaluateScript(String methodName, String miniAppId, IGZLResultCallback2<String> mCallBack) {
        if (jsEnvironment != null) {
            jsEnvironment.evaluateScript(methodName, miniAppId, mCallBack);
        }
    }

    public boolean isLoadingUi(){
        return loadingUi;
    }

    /**
     * Only a repeated true is ignored. Going from false to true, from true to false, or from false
     * to false all store the value. A false value also clears launchAborted. The activation update
     * is posted to the JS worker thread, and nothing is posted when there is none.
     */
    public void setInteractionVisible(boolean isVisible) {
        if (!interactionVisible || !isVisible) {
            interactionVisible = isVisible;
            if (!isVisible) {
                this.launchAborted = false;
            }
            JSWorkerThread thread = this.getJSWorkerThread();
            if (thread != null) {
                thread.post(this::updateTuniApiManager);
            }
        }
    }

    @Override
    public void publishServiceEvent(String option, String s, String s1) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.publishServiceEvent(option, s, s1);
            }
        }
    }

    public boolean isFunctionLogicLoaded(){
        return functionLogicLoaded;
    }

    public void attachContext(Context context) {
        if (contextManager != null) {
            contextManager.setContext(context);
        }
    }

    @Override
    public void onPageNotFound(String miniAppId, String pagePath, Boolean isLaunch) {
        GZLLog.info(tag, "onPageNotFound");
        if (jsEnvironment != null) {
            jsEnvironment.onPageNotFound(miniAppId, pagePath, isLaunch);
        }
    }

    public boolean isFirstPageShown() {
        return firstPageShown;
    }

    /**
     * A later put for the same feature overwrites the earlier value.
     */
    public void putFeatureFlag(String feature, boolean featureToGZLMiniAppType) {
        this.featureFlags.put(feature, featureToGZLMiniAppType);
    }


    @Override
    public void appOnResume() {
        GZLLog.info(tag, "appOnResume");
        if (jsEnvironment != null) {
            jsEnvironment.appOnResume();
        }
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setPreloadFailed(boolean preloadFailed) {
        this.preloadFailed = preloadFailed;
    }

    @Override
    public void invokeIDEA(String type, String content, String appViewId) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.invokeIDEA(type, content, appViewId);
            }
        }
    }

    @Override
    public void callPageMethod(String methodName, int type, String pageId) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.callPageMethod(methodName, type, pageId);
            }
        }
    }

    public boolean isPageVisible() {
        return pageVisible;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void reloadConfig() {
        if (jsEnvironment != null) {
            jsEnvironment.reloadConfig();
        }
    }

    /**
     * Synchronizing on the list pairs this with onFunctionLogicJSLoaded. If the flag is already
     * set, the listener runs alone on a pool thread; otherwise it is queued for the bulk
     * notification. A null listener is ignored.
     */
    public void addFunctionLogicListener(OnFunctionLogicJSLoadedListener listener) {
        GZLLog.info("onFunctionLogicJSLoaded", "addFunctionLogicJSLoadedListener");
        synchronized (functionLogicListeners) {
            if (isFunctionLogicLoaded() && listener != null) {
                ThreadPoolManager.execute(listener::onLoaded);
            } else if (listener != null) {
                functionLogicListeners.add(listener);
            }
        }
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    @Override
    public void postMessage(String message) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.postMessage(message);
            }
        }
    }

    /**
     * An empty or null id is ignored. Because the map is a ConcurrentHashMap, a null functionApp
     * makes put throw.
     */
    public void putFunctionApp(String id, MiniFunctionApp functionApp) {
        if (TextUtils.isEmpty(id))
            return;
        getFunctionApps().put(id, functionApp);
    }

    public boolean isNeedRelaunch() {
        return needRelaunch;
    }

    public void setCustomNav(boolean customNav) {
        this.customNav = customNav;
    }

    @Override
    public void loadWithProvider(IJSProvider provider, String miniappId, IGZLResultCallback2<String> mCallBack) {
        if (jsEnvironment != null) {
            jsEnvironment.loadWithProvider(provider, miniappId, mCallBack);
        }
    }

    /**
     * If the service is already loaded, the listener runs at once on the caller's thread.
     * Otherwise it waits for onServiceLoaded, which runs it on a pool thread. A null listener is
     * ignored.
     */
    public void addServiceLoadedListener(OnServiceLoadedListener listener) {
        if (isServiceLoaded() && listener != null) {
            listener.onLoaded();
        } else {
            if (listener != null) {
                serviceLoadedListeners.add(listener);
            }
        }
    }

    public boolean isPreloadFailed() {
        return preloadFailed;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    /**
     * Runs at most once per instance because destroyed is checked and then set. When the service
     * never loaded, release happens at once. Otherwise it is delayed 1000 ms, so the JS unload
     * notice below reaches an environment that is still alive.
     */
    @Override
    @SuppressLint("all")
    public void appOnUnload() {
        GZLLog.info(tag, "---appOnUnload---");
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (!isServiceLoaded()) {
            releaseInternal();
        } else {
            ThreadPoolManager.executeDelayed(new Runnable() {
                @Override
                public void run() {
                   releaseInternal();
                }
            }, 1000L);
        }
        // In the immediate branch, releaseInternal has already set jsEnvironment to null through
        // destroy(), so only the delayed branch reaches the environment here.
        if (jsEnvironment != null) {
            jsEnvironment.appOnUnload();
        }

        // Lifecycle listeners are told about the unload after the JS side has been told.
        MiniAppLifeCycleListenerManager.getInstance().onUnload(miniAppId, getBundle());
    }

    public IServiceJSEnvironment getJsCreatedEnv() {
        return jsCreater.createJsEnvironment();
    }

    public boolean isCustomNav() {
        return customNav;
    }

    public void setPageRestored(boolean pageRestored) {
        this.pageRestored = pageRestored;
    }

    @Override
    public void deletePage(String pageId) {
        if (webViewPageManager != null) {
            webViewPageManager.deletePage(pageId);
        }
    }
    /**
     * delay is in milliseconds, and the deletion runs on the handler's Looper thread. Each call
     * creates its own runnable, so scheduled deletions do not cancel each other.
     */
    public void scheduleDelete(String pageId,int delay){
        DeleteRunnable deleteRunnable = new DeleteRunnable(pageId);
        handler.postDelayed(deleteRunnable,delay);
    }


/**
 * Inner class, so deletePage and handler refer to the enclosing MiniApp.
 */
private class DeleteRunnable implements Runnable {
    private final String pageId;
    public DeleteRunnable(String pageId){
        this.pageId = pageId;
    }
    @Override
    public void run() {
        deletePage(pageId);
       // Drops any further pending post of this same runnable instance. Other DeleteRunnable
       // instances are unaffected.
       handler.removeCallbacks(this);
    }
 }

    public boolean isUsingCachedJs() {
        return usingCachedJs;
    }



    public void setContextDebugMode(boolean debugMode) {
        if (contextManager != null) {
            contextManager.setDebugMode(debugMode);
        }
    }

    /**
     * GZLMiniAppManager is notified and the queued listeners fire even when destroyed is set. Only
     * the JS-side forward is skipped. The listeners run on a pool thread, and the list is not
     * emptied afterwards.
     */
    @Override
    public void onServiceLoaded() {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.onServiceLoaded();
            }
        }
        GZLMiniAppManager.getInstance().onServiceLoaded(this);
        ThreadPoolManager.execute(this::notifyServiceLoadedListeners);
    }

    /**
     * Reports NONE instead of null when no environment is set.
     */
    @Override
    public JSEngineType getEngineType() {
        return this.jsEnvironment != null ? this.jsEnvironment.getEngineType() : JSEngineType.NONE;
    }

    /**
     * Rewrites the context bundle's "path" key. A non-empty path that exists, or that is a
     * functional page, is kept unless the config's pages lack its stripQuery key and the pages
     * declaration redirects that key; the redirect value then replaces the whole path. Every other
     * path, including an empty one, falls back to the config's entry page plus any query part.
     */
    public void resolvePagePath() {
        Bundle bundle = getBundle();
        String pagePath = bundle.getString("path", "");
        if (!TextUtils.isEmpty(pagePath)
                && (NavigatorDelegate.isPageExist(this, pagePath, null, true) || GZLFunctionalUtils.INSTANCE.isFunctionalPage(pagePath))) {
            //检索配置表中如果当前page路径不在其中,修改为重定向的路径
            if (appConfig != null
                    && appConfig.getPages() != null
                    && !appConfig.getPages().containsKey(GZLMiniAppUtil.stripQuery(pagePath))) {
                if (miniAppInfo != null
                        && miniAppInfo.getPagesDeclare() != null
                        && miniAppInfo.getPagesDeclare().getPagesRedirect() != null
                        && !TextUtils.isEmpty(miniAppInfo.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.stripQuery(pagePath)))) {
                    // The stored value is the redirect target alone, so a query on the original
                    // path is not carried over unless the target includes one.
                    bundle.putString("path", miniAppInfo.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.stripQuery(pagePath)));
                }
            }
        } else {//没有找到对应的路径,取中枢的,并拼接args
            // This branch reads appConfig directly, so a config must have been loaded first.
            String entryPath = appConfig.getEntryPagePath();
            if (!TextUtils.isEmpty(pagePath)) {
                // For example, "?x=1" gives entryPath + "?x=1". For "pages/missing?y=2", the next
                // branch appends "?y=2" from the first '?'. A path with no '?' gives entryPath
                // alone.
                if (pagePath.startsWith("?")) {
                    entryPath += pagePath;
                } else if (pagePath.contains("?")) {
                    entryPath += pagePath.substring(pagePath.indexOf("?"));
                }
            }
            bundle.putString("path", entryPath);
        }
    }

    public boolean isPreloaded() {
        return preloaded;
    }


    /**
     * Without a channel the error is only logged, and iApiResultCallback is never called.
     */
    public void callUniversalApi(String callbackId, String moduleName, String methodName,
                                 String params, @Nullable String miniAppId, IApiResultCallback<String> iApiResultCallback) {
        if (apiChannel != null) {
            apiChannel.universalApi(callbackId, moduleName, methodName, params, miniAppId, iApiResultCallback);
        } else {
            GZLLog.error(tag, "apiChannel is null in universalApi()");
        }
    }

    @Override
    public void postEventToIde(String option) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.postEventToIde(option);
            }
        }
    }

    @Override
    public void onRouteRedirect(String options, String s, String s1) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteRedirect(options, s, s1);
        }
    }

    public void markNeedRelaunch() {
        this.needRelaunch = true;
    }

    public boolean isPageRestored() {
        return pageRestored;
    }

    /**
     * Returns an empty string when there is no channel.
     */
    public String invokeApi(String moduleName, String methodName, String onSuccess, String callbackId) {
        return apiChannel == null ? "" : apiChannel.invokeApi(moduleName, methodName, onSuccess, callbackId);
    }

    @Override
    public void onBridgeReady(String bridge) {
        if (jsEnvironment != null) {
            jsEnvironment.onBridgeReady(bridge);
        }
    }

    public String getRoutePath() {
        return routePath;
    }

    public void clearApiChannel() {
        if (apiChannel != null) {
            apiChannel.clear();
        }
    }

    @Override
    public void showPage(String webViewId) {
        if (webViewPageManager != null) {
            webViewPageManager.showPage(webViewId);
        }
    }

    /**
     * Created on first use and reused afterwards, so callers always get the same manager for this
     * instance.
     */
    public @NonNull
    GZLBoardMenuManager getBoardMenuManager() {
        if (boardMenuManager == null) {
            boardMenuManager = GZLBoardMenuManager.create();
        }
        return boardMenuManager;
    }

    /**
     * Returns false when the config asks for a custom theme, when miniAppInfo is null, or when a
     * needed theme file is missing. Dark needs both the dark and the light file; light needs only
     * the light file. On success the config is loaded again and the JS environment reloads it.
     * appConfig is read directly here, so it must already be set.
     */
    public boolean applyTheme(boolean isDarkTheme) {
        //如果配置文件中配置了这个属性,禁止切换主题
        if (appConfig.isCustomTheme()) {
            return false;
        }
        if (this.miniAppInfo != null) {
            if (isDarkTheme) {
                if (!GZLMiniAppConfigManager.darkThemeFileExists(this.miniAppInfo, getBundle().getString("path", ""))) {
                    GZLLog.error(tag, "dark theme file is not exist");
                    return false;
                }
            }
            if (!GZLMiniAppConfigManager.lightThemeFileExists(this.miniAppInfo, getBundle().getString("path", ""))) {
                GZLLog.error(tag, "light theme file is not exist");
                return false;
            }

            appConfig = GZLMiniAppConfigManager.loadConfig(this, this.miniAppInfo, getUniqueCode());
            if (jsEnvironment != null) {
                jsEnvironment.reloadConfig();
            }
            return true;
        }
        GZLLog.error(tag, "miniAppInfo is null");
        return false;
    }

    @Override
    public void serviceInvoke(String options, String s, Object o) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.serviceInvoke(options, s, o);
            }
        }
    }

    @Override
    public void onAppEvent(String options, String miniAppId, String mode) {
        if (jsEnvironment != null) {
            jsEnvironment.onAppEvent(options, miniAppId, mode);
        }
    }

    /**
     * Created on first use with this instance and reused afterwards.
     */
    public @NonNull
    IGZLBoardRedBotManger getBoardRedBotManager() {
        if (boardRedBotManager == null) {
            boardRedBotManager = GZLBoardRedBotManager.Companion.create(this);
        }
        return boardRedBotManager;
    }

    /**
     * Must be called before loadMiniApp for the cached-environment skip to apply. The flag is
     * never reset here, so it stays true for the rest of this instance's life.
     */
    public void replaceJsEnvironment(IServiceJSEnvironment jsEnvironment) {
        this.jsEnvironment = jsEnvironment;
        this.usingCachedJs = true;
    }

    @Override
    public void onNavigateBack(int key) {
        if (jsEnvironment != null) {
            jsEnvironment.onNavigateBack(key);
        }
    }

    public String getEntryTag() {
        return this.entryTag;
    }

    /**
     * args must be JSON for NativeInvokeMetaData. Only metadata whose nativeInvoke is true is
     * handled, and tagName is stored as its page id before it is passed to the diff-layer handler
     * with this instance. A JSONException is logged and the call is dropped. id_ is not used.
     */
    public void handleNativeInvoke(String tagName, int id_, String args) {
        GZLLog.debug(tag, "isHybridRenderMethod => true" + " args => " + args);
        try {
            // Parse the NativeInvokeMetaData from the argument string using FastJSON.
            NativeInvokeMetaData gzlBaseMetaData = JSON.parseObject(args, NativeInvokeMetaData.class);
            // Continue only if the metadata is marked for native invocation.
            if (gzlBaseMetaData.getNativeInvoke() != null && gzlBaseMetaData.getNativeInvoke()) {
                gzlBaseMetaData.setPageId(tagName);
                // Hand the metadata to the diff-layer event handler.
                DiffLayerBasicEventHandler.getInstance().handle(gzlBaseMetaData,this);
            }
        } catch (JSONException e) {
            // Log an error and print the stack trace if there is an error parsing the metadata.
            GZLLog.error(tag, "Error on MiniApp#nativeInvokeHandler");
            e.printStackTrace();
        }
    }

    /**
     * Unlike replaceJsEnvironment, this leaves usingCachedJs alone, so a later loadMiniApp still
     * loads through this environment. bindMiniApp answers false on the callback if the environment
     * is null.
     */
    public void initJsEnvironment(IServiceJSEnvironment jsEnvironment, IGZLResultCallback<Boolean> callback) {
        this.jsEnvironment = jsEnvironment;
        bindMiniApp(this, callback);
    }

    /**
     * Acts only on a hidden-to-visible transition, so repeated shows are ignored. With keepAlive
     * set, appOnResume follows the show, which mirrors appOnHide pausing before the hide.
     */
    @Override
    public void appOnShow(@Nullable Map<String,Object> pageInfo) {
        if(appVisible){
            return;
        }
        appVisible = true;
        GZLLog.info(tag, "appOnShow");
        if (jsEnvironment != null) {
            jsEnvironment.appOnShow(pageInfo);
        }
        GZLMiniAppTrackUtils.trackAppShow(this);
        MiniAppLifeCycleListenerManager.getInstance().onShow(miniAppId, getBundle());
        if (keepAlive) {
            appOnResume();
        }
    }

    public String getScene() {
        return scene;
    }

    /** Tells the JS service that a page is shown. */
    public void notifyPageShow(String pageId, String pagePath) {
        setPageVisible(true);
        onPageRouteChange("pageShow", routeData(pageId, pagePath, null), miniAppId);
    }

    /** Tells the JS service that the app was relaunched on a page. */
    public void notifyRelaunch(String pageId, String pagePath) {
        onPageRouteChange("reLaunch", routeData(pageId, pagePath, null), miniAppId);
    }

    /** Tells the JS service that the page was replaced by another. */
    public void notifyRedirectTo(String pageId, String pagePath, String query) {
        onPageRouteChange("redirectTo", routeData(pageId, pagePath, query), miniAppId);
    }

    /**
     * For example, ("3", "pages/a", null) yields a JSON object with pageId "3" and path "pages/a"
     * and no query key. A non-null query adds a "query" entry.
     */
    private static String routeData(String pageId, String pagePath, String query) {
        JSONObject data = new JSONObject();
        data.put("pageId", pageId);
        data.put("path", pagePath);
        if (query != null) data.put("query", query);
        return data.toJSONString();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (contextManager != null) {
            contextManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Acts only on a visible-to-hidden transition. With keepAlive set, appOnPause runs before the
     * JS hide event and the tracking calls.
     */
    @Override
    public void appOnHide() {
        if(!appVisible){
            return;
        }
        appVisible = false;
        if (keepAlive) {
            appOnPause();
        }

        GZLLog.info(tag, "appOnHide");
        if (jsEnvironment != null) {
            jsEnvironment.appOnHide();
        }
        GZLMiniAppTrackUtils.trackAppHide(this);
        MiniAppLifeCycleListenerManager.getInstance().onHide(miniAppId, getBundle());
    }

    public boolean isIgnoreBack() {
        return ignoreBack;
    }

    public void onActivityPaused(Activity activity) {
        if (contextManager != null) {
            contextManager.onActivityPaused(activity);
        }
    }

    /**
     * Delegates with no null check on the page manager, unlike most of the page forwarders.
     */
    @Override
    public IWebViewPage getWebViewPage(String pageId) {
        return webViewPageManager.getWebViewPage(pageId);
    }

    /**
     * Returns a default config instead of null when none is loaded, and stores it. Other methods
     * here read the field directly and do not get this default.
     */
    public GZLMiniAppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new GZLMiniAppConfig();
        }
        return appConfig;
    }

    /**
     * The flag flips under the list's lock, so a concurrent addFunctionLogicListener either sees
     * it set or lands in the list before notification. Notification runs on a pool thread.
     */
    public void onFunctionLogicJSLoaded(){
        GZLLog.info("onFunctionLogicJSLoaded","onFunctionLogicJSLoaded");
        synchronized (functionLogicListeners) {
            functionLogicLoaded=true;
        }
        ThreadPoolManager.execute(this::notifyFunctionLogicListeners);
    }

    @Override
    public void dispatchGlobalEvent(String Option) {
        if (!destroyed) {
            if (jsEnvironment != null) {
                jsEnvironment.dispatchGlobalEvent(Option);
            }
        }
    }

    public Activity getCurrentActivity() {
        return contextManager != null ? contextManager.getActivity() : null;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        if (contextManager != null) {
            contextManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public IServiceJSEnvironment<?, ?> getInnerEnvironment() {
        return null == jsEnvironment ? null : jsEnvironment.getInnerEnvironment();
    }

    /**
     * Returns pageLevel, the value written by setPageLevel, which starts at 1.
     */
    public int getLoadState() {
        return pageLevel;
    }

    public interface OnServiceLoadedListener {
        void onLoaded();
    }

    /**
     * The input is passed through GZLConstants.toProductPageId, and the returned string is the
     * value that was stored, which can differ from productPageIdString.
     */
    public final String setProductPageId(@Nullable String productPageIdString){
        this.productPageId = GZLConstants.toProductPageId(productPageIdString);
        GZLLog.info("GZL_PRELOAD", "[PAGE_ID_BINDING] MiniAPP productPageId: "+this.productPageId);
        return String.valueOf(productPageId);
    }

}
