/*
 * Exposes device, project, space, ticket and HTTP request features of the native app to mini-app
 * pages. Most methods validate the bean they receive, look up a native service, call it
 * asynchronously and translate its result into the success or error channel callback, mapping
 * failures to TUNIPluginError codes. Native-side happenings are pushed back to the page as
 * TUNIEventBus events: devices activated after a native page was opened, or the custom asset
 * manage page being requested. Requests are tagged with this instance, and the activation listener
 * is registered per instance. onContainerDestroy cancels the requests and unregisters the
 * listener.
 */
package com.calverex.smart.plugin.tunisdfmanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.industry.device.api.DeviceBusinessService;
import com.calverex.industry.device.api.DeviceService;
import com.calverex.industry.device.api.IIndustryDeviceDataCallback;
import com.calverex.industry.device.api.bean.PanelExtraBean;
import com.calverex.industry.device.api.bean.ShowChooseAssetDialogBean;
import com.calverex.industry.microapp.api.AbsMicroAppRouterService;
import com.calverex.industry.microapp.api.AbsMicroAppTicketService;
import com.calverex.industry.microapp.api.IMicroAppDataCallback;
import com.calverex.industry.microapp.api.bean.MicroAppSdf;
import com.calverex.industry.microapp.api.bean.MicroAppTicket;
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace;
import com.calverex.industry.sdf.SdfUtils;
import com.calverex.industry.sdf.bean.SdfRequest;
import com.calverex.industry.sdf.bean.SdfResponse;
import com.calverex.industry.sdf.bean.SdfResultListener;
import com.calverex.iotapp.common.IndustryValueCallBack;
import com.calverex.iotapp.space.api.IProject;
import com.calverex.iotapp.space.api.ProjectService;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunisdfmanager.bean.AssetBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.AssetNewBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.DevicesAddBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.MicroAppBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.NativePageBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.OpenPanelBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.ProjectNewBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.SdfBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.ShowChooseAssetBean;
import com.calverex.smart.plugin.tunisdfmanager.bean.SuccessResult;
import com.calverex.smart.plugin.tunisdfmanager.bean.TicketBean;
import com.calverex.smart.plugin.tunisdfmanager.utils.ConvertUtl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TUNISdfManager extends ThingBaseUniPlugin implements ITUNISdfManagerSpec {

    /**
     * Log tag used by every log line in this class.
     */
    private final String TAG = "industry_TUNISdfManager";
    /**
     * Created lazily by initDeviceActiveListener and shared with onContainerDestroy. It is
     * volatile so that the unlocked null check in the double-checked init sees a fully published
     * reference.
     */
    private volatile IThingDeviceActiveListener deviceActiveListener;

    public TUNISdfManager(TUNIContext context) {
        super(context);
    }

    @Override
    @WorkerThread
    public void apiRequestBySdf(@NonNull SdfBean sdfBean,
                                ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCallback,
                                ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The micro-app id comes from the context extras and defaults to an empty string. It is
        // always sent as the micro-app-id header.
        String microAppId = getUniContext().getExtras().getString("microAppId", "");
        Map<String, Object> params = sdfBean.params;
        Map<String, String> headParams = new HashMap<>();
        headParams.put("micro-app-id", microAppId);
        // Caller headers are copied after the default, so a caller header named micro-app-id
        // replaces it. Entries with null values are skipped and the rest are stringified.
        if(sdfBean.headers != null && sdfBean.headers.size() > 0) {
            Set<String> keys = sdfBean.headers.keySet();
            for (String key : keys) {
                Object value = sdfBean.headers.get(key);
                if (value != null) {
                    headParams.put(key, value.toString());
                }
            }
        }
        SdfRequest sdfRequest;
        // When params is non-empty it fully replaces any query string in path, which is then sent
        // untouched. Each value goes through String.valueOf, so a null value becomes the text
        // "null" and 5 becomes "5".
        if (params != null && !params.isEmpty()) {
            // params不为空，优先读取params参数，忽略以前获取参数的方式
            Map<String, String> stringParams = new HashMap<>();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                stringParams.put(key, String.valueOf(params.get(key)));
            }
            sdfRequest = new SdfRequest(sdfBean.method, sdfBean.path, sdfBean.body, stringParams, headParams);
        } else {
            // params为空，走以前的逻辑获取请求参数
            Map<String, String> paramsMap = checkSdfBeanPath(sdfBean);
            // An empty parse result is passed as null rather than an empty map.
            if (paramsMap.isEmpty()) {
                sdfRequest = new SdfRequest(sdfBean.method, sdfBean.path, sdfBean.body, null, headParams);
            } else {
                sdfRequest = new SdfRequest(sdfBean.method, sdfBean.path, sdfBean.body, paramsMap, headParams);
            }
        }
        L.i(TAG, "apiRequestBySdf sdfBean:" + JSON.toJSONString(sdfBean) + ", microAppId:" + microAppId + ", appId:" + getUniContext().getAppId());
        // Tagging the request with this lets onContainerDestroy cancel everything still pending
        // for this plugin.
        SdfUtils.getInstance().requestWithTag(this,sdfRequest, new SdfResultListener() {
            @Override
            public void onSuccess(@NonNull SdfResponse response) {
                // On success the response body, headers and HTTP status code are copied unchanged
                // into the result.
                SuccessResult successResult = new SuccessResult();
                successResult.body = response.getResponseBody();
                successResult.headers = response.getHeaders();
                successResult.statusCode = response.getStatusCode();
                TUNIResultUtil.callbackSuccessWithData(successCallback, successResult);
            }

            @Override
            public void onFailure(@NonNull SdfResponse response) {
                // Every failure is reported as BASEKIT_NETWORK_REQUEST_ERROR, with the response's
                // own error code (as a string) and message attached.
                TUNIResultUtil.callbackFailWithCode(errorCallback,
                        TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR,
                        String.valueOf(response.getErrorCode()),
                        response.getErrorMsg());
            }
        });

    }

    /**
     * Resolves the project id as the first entry of the listed projects. An empty list is reported
     * like a request failure.
     */
    @WorkerThread
    public void getCurrentProjectId(ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ProjectService.listProjects(new IndustryValueCallBack<List<IProject>>() {
            @Override
            public void onSuccess(List<IProject> result) {
                // An empty list and a service error produce the same NETWORK_REQUEST_ERROR, so the
                // page cannot tell them apart.
                if(result.isEmpty()){
                    TUNIResultUtil.callbackFail(errorCallback,  TUNIPluginError.NETWORK_REQUEST_ERROR);
                }else{
                    SuccessResult successResult = new SuccessResult();
                    successResult.body = result.get(0).getProjectId();
                    TUNIResultUtil.callbackSuccessWithData(successCallback, successResult);
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMsg) {
                TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR);
            }
        });
    }

    /**
     * Same lookup as getCurrentProjectId, but returns both the id and the name of the first listed
     * project.
     */
    public void getCurrentProjectInfo(ITUNIChannelCallback<ThingPluginResult<ProjectNewBean>> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ProjectService.listProjects(new IndustryValueCallBack<List<IProject>>() {
            @Override
            public void onSuccess(List<IProject> result) {
                if(result.isEmpty()){
                    TUNIResultUtil.callbackFail(errorCallback,  TUNIPluginError.NETWORK_REQUEST_ERROR);
                }else{
                    ProjectNewBean projectNewBean = new ProjectNewBean();
                    projectNewBean.projectId = result.get(0).getProjectId();
                    projectNewBean.projectName = result.get(0).getProjectName();
                    TUNIResultUtil.callbackSuccessWithData(successCallback, projectNewBean);
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMsg) {
                TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR);
            }
        });
    }


    @Override
    @WorkerThread
    public void getTicket(ITUNIChannelCallback<ThingPluginResult<TicketBean>> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The ticket service is optional at run time. When it is not registered, the call fails
        // with UNDEFINED_METHOD before any request is made.
        AbsMicroAppTicketService absMicroAppTicketService = (AbsMicroAppTicketService) MicroServiceManager.getInstance().findServiceByInterface(AbsMicroAppTicketService.class.getName());
        if (absMicroAppTicketService == null) {
            TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }

        absMicroAppTicketService.requestTicket(new IMicroAppDataCallback<MicroAppTicket>() {
            @Override
            public void onError(@NonNull String errorCode, @NonNull String errorMessage) {
                TUNIResultUtil.callbackFailWithCode(errorCallback,
                        TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR,
                        errorCode,
                        errorMessage);
            }

            @Override
            public void onSuccess(@NonNull MicroAppTicket ticket) {
                // Only the ticket string and its expiry are forwarded to the page.
                TicketBean ticketBean = new TicketBean();
                ticketBean.ticket = ticket.getTicket();
                ticketBean.expire = ticket.getExpire();
                TUNIResultUtil.callbackSuccessWithData(successCallback, ticketBean);
            }
        });
    }

    @Override
    @WorkerThread
    public void openNativePage(@NonNull NativePageBean nativePageBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        L.i(TAG, "openNativePage nativePageBean:" + JSON.toJSONString(nativePageBean));
        // The current micro-app id is persisted in preferences, keyed by
        // industry_current_microAppId, before routing, so it is already available to the opened
        // native page.
        String microAppId = getUniContext().getExtras().getString("microAppId", "");
        PreferencesUtil.set("industry_current_microAppId", microAppId);
        L.i(TAG, "openNativePage microAppId:" + microAppId);

        // pageKey is the route target for UrlBuilder. Without it nothing can be opened, so the
        // call fails with LACK_OF_PARAM.
        if (TextUtils.isEmpty(nativePageBean.pageKey)) {
            L.w(TAG, "openNativePage pageKey is empty");
            TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        // The activation listener is registered before the native page opens, so devices activated
        // on that page are reported back to this mini-app.
        initDeviceActiveListener();

        UrlBuilder urlBuilder = new UrlBuilder(getActivity(), nativePageBean.pageKey);
        Bundle extras = new Bundle();
        // With a query, each entry becomes a Bundle extra. The whole query is also added as a JSON
        // string under "query", along with the micro-app id. Without a query an empty Bundle is
        // sent, and microAppId is not included.
        if (nativePageBean.query != null) {
            extras = ConvertUtl.mapToBundle(nativePageBean.query);
            extras.putString("query", JSON.toJSONString(nativePageBean.query));
            extras.putString("microAppId", microAppId);
        }
        urlBuilder.putExtras(extras);
        UrlRouter.execute(urlBuilder);
        // Success is reported as soon as the route is dispatched, not when the page finishes or
        // returns anything.
        TUNIResultUtil.callbackSuccess(successCallback);
    }

    /**
     * Registers the listener with the activator at most once per instance. The second null check
     * inside the lock stops two racing callers from both creating and registering a listener. The
     * lock is the class object, so it is shared across instances even though the field is per
     * instance.
     */
    private void initDeviceActiveListener() {
        if (deviceActiveListener == null) {
            synchronized (TUNISdfManager.class) {
                if (deviceActiveListener == null) {
                    L.i(TAG, "deviceActiveListener init success");
                    deviceActiveListener = new IThingDeviceActiveListener() {
                        @Override
                        public void onActivationFinished() {
                        }

                        @Override
                        public void onDeviceActivated(String devId) {

                        }

                        @Override
                        public void onDevicesActivated(List<String> list) {
                            // Null or empty lists are ignored. Otherwise the ids are copied into a
                            // fresh list and forwarded as an onDevicesAdd event.
                            if (list != null && list.size() > 0) {
                                DevicesAddBean devicesAddBean = new DevicesAddBean();
                                devicesAddBean.devIds = new ArrayList<>();
                                devicesAddBean.devIds.addAll(list);
                                onDevicesAdd(devicesAddBean);
                            }
                        }
                    };
                    ThingDeviceActivatorManager.INSTANCE.addDeviceActiveListener(deviceActiveListener);
                }
            }
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        SdfUtils.getInstance().cancelRequests(this);
        if (deviceActiveListener != null) {
            ThingDeviceActivatorManager.INSTANCE.removeDeviceActiveListener(deviceActiveListener);
        }
    }

    /**
     * Pushes the added device ids to the page as the event TUNISdfManager.onDevicesAdd. It does
     * nothing once the context is gone.
     */
    @WorkerThread
    public void onDevicesAdd(DevicesAddBean devicesAddBean) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNISdfManager.onDevicesAdd", devicesAddBean);
        }
    }

    /**
     * Emits TUNISdfManager.onOpenCustomAssetManage with the given map. showChooseAssetDialog calls
     * it with an empty map.
     */
    @WorkerThread
    public void onOpenCustomAssetManage(Map map) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNISdfManager.onOpenCustomAssetManage", map);
        }
    }

    /**
     * Opens the device panel through the device business service. The devId is required, and a
     * missing service yields UNDEFINED_MODULE.
     */
    @WorkerThread
    public void openDevicePanel(@NonNull OpenPanelBean openPanelBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(TextUtils.isEmpty(openPanelBean.devId)){
            L.w(TAG,"openDevicePanel devId is empty");
            TUNIResultUtil.callbackFail(errorCallback,TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        DeviceBusinessService service = MicroContext.getServiceManager().findServiceByInterface(DeviceBusinessService.class.getName());
        if (service == null) {
            TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        PanelExtraBean extraBean = null;
        // extraInfo is copied property by property into the service's own bean. When it is absent,
        // null is passed.
        if (openPanelBean.extraInfo != null) {
            extraBean = new PanelExtraBean();
            ConvertUtl.copyProperties(openPanelBean.extraInfo, extraBean);
        }
        Bundle bundle = null;
        // Only for the MiniAppWeb channel are the container extras passed through to the panel.
        // Other channels pass a null bundle.
        if (getUniContext().getChannelType() == TUNIChannelType.MiniAppWeb){
            bundle = getUniContext().getExtras();
        }

        service.startDeviceActivationWithExtras(
                openPanelBean.assetId, openPanelBean.devId,
                null, getActivity(),
                openPanelBean.initialProps,
                bundle, openPanelBean.refreshCache,
                new IIndustryDeviceDataCallback<Boolean>() {
                    @Override
                    public void onError(@NonNull String errorCode, @NonNull String errorMessage) {
                        L.e(TAG,"openDevicePanel onError errorCode:"+errorCode+", errorMsg:"+errorMessage);
                        // Every service error is reported to the page as LACK_OF_PARAM. The
                        // original code and message only appear in the log.
                        TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.LACK_OF_PARAM);
                    }

                    @Override
                    public void onSuccess(@androidx.annotation.NonNull Boolean result) {
                        L.i(TAG,"openDevicePanel onSuccess result:"+result);
                        TUNIResultUtil.callbackSuccess(successCallback);
                    }
                });
    }

    @Override
    @WorkerThread
    public void openMicroApp(@NonNull MicroAppBean microAppBean,
                             ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Builds the route map for the micro-app router. universalId is mandatory. path and query
        // are added only when non-empty, so the router sees missing keys rather than empty values.
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(microAppBean.universalId)) {
            TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        map.put("universalId", microAppBean.universalId);
        if (microAppBean.path != null && !TextUtils.isEmpty(microAppBean.path)) {
            map.put("path", microAppBean.path);
        }
        if (microAppBean.query != null && !microAppBean.query.isEmpty()) {
            map.put("query", microAppBean.query);
        }
        AbsMicroAppRouterService absMicroAppRouterService = (AbsMicroAppRouterService) MicroServiceManager.getInstance().findServiceByInterface(AbsMicroAppRouterService.class.getName());
        if (absMicroAppRouterService != null) {
            // The router returns an SDF-style response whose body, headers and status code are
            // copied into SuccessResult, the same shape as apiRequestBySdf. When the router
            // service is missing, the call fails with UNDEFINED_MODULE.
            absMicroAppRouterService.routeMicroApp(this, getActivity(), map, new IMicroAppDataCallback<MicroAppSdf>() {
                @Override
                public void onError(@androidx.annotation.NonNull String errorCode, @androidx.annotation.NonNull String errorMessage) {
                    TUNIResultUtil.callbackFailWithCode(errorCallback,
                            TUNIPluginError.BASEKIT_NETWORK_REQUEST_ERROR,
                            errorCode,
                            errorMessage);
                }

                @Override
                public void onSuccess(@androidx.annotation.NonNull MicroAppSdf microAppSdf) {
                    SuccessResult successResult = new SuccessResult();
                    successResult.body = microAppSdf.body;
                    successResult.headers = microAppSdf.headers;
                    successResult.statusCode = microAppSdf.statusCode;
                    TUNIResultUtil.callbackSuccessWithData(successCallback, successResult);
                }
            });
        } else {
            TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
        }
    }

    /**
     * 空间
     */
    @Override
    @WorkerThread
    public void shiftCurrentSpace(@NonNull AssetBean assetBean,
                                  ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Both assetId and deviceId are required. Each is checked separately, so the error message
        // names the one that is missing.
        if (TextUtils.isEmpty(assetBean.assetId)) {
            TUNIResultUtil.callbackFailWithMessage(errorCallback, TUNIPluginError.LACK_OF_PARAM,"assetId is empty");
            return;
        }

        if (TextUtils.isEmpty(assetBean.deviceId)) {
            TUNIResultUtil.callbackFailWithMessage(errorCallback, TUNIPluginError.LACK_OF_PARAM,"deviceId is empty");
            return;
        }

        DeviceService deviceService = MicroContext.getServiceManager().findServiceByInterface(DeviceService.class.getName());
        if (deviceService == null) {
            TUNIResultUtil.callbackFailWithMessage(errorCallback, TUNIPluginError.METHOD_UNKNOWN,"device service not found");
            return;
        }

        // Failures from selectAssetHome are reported as METHOD_UNKNOWN, with the service's error
        // code and message attached.
        deviceService.selectAssetHome(assetBean.assetId, assetBean.deviceId, new IIndustryDeviceDataCallback<Boolean>() {
            @Override
            public void onError(@androidx.annotation.NonNull String errorCode, @androidx.annotation.NonNull String errorMessage) {
                TUNIResultUtil.callbackFailWithCode(errorCallback,
                        TUNIPluginError.METHOD_UNKNOWN,
                        errorCode,
                        errorMessage);
            }

            @Override
            public void onSuccess(@androidx.annotation.NonNull Boolean result) {
                TUNIResultUtil.callbackSuccess(successCallback);
            }
        });
    }

    /**
    * 弹窗切换空间并返回 id+name
     * */
    @WorkerThread
    public void showChooseAssetDialog(@NonNull ShowChooseAssetBean showChooseAssetBean,
                                      ITUNIChannelCallback<ThingPluginResult<AssetNewBean>> successCallback,
                                      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "showChooseAssetDialog showChooseAssetBean:" + JSON.toJSONString(showChooseAssetBean));
        DeviceBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(DeviceBusinessService.class.getName());
        if (service == null) {
            TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Copies the page's dialog options into the service bean field by field. Any option added
        // to ShowChooseAssetBean must also be copied here to take effect.
        ShowChooseAssetDialogBean showChooseAssetDialogBean = new ShowChooseAssetDialogBean();
        showChooseAssetDialogBean.setDeviceCount(showChooseAssetBean.deviceCount);
        showChooseAssetDialogBean.setTitle(showChooseAssetBean.title);
        showChooseAssetDialogBean.setShowAssetManageEntrance(showChooseAssetBean.showAssetManageEntrance);
        showChooseAssetDialogBean.setShowCustomAssetManagePage(showChooseAssetBean.showCustomAssetManagePage);
        showChooseAssetDialogBean.setViewType(showChooseAssetBean.viewType);
        // The open-page listener is attached only when the custom asset manage page is enabled.
        // When it fires, the page receives an onOpenCustomAssetManage event instead of a native
        // screen being opened.
        if (showChooseAssetBean.showCustomAssetManagePage) {
            showChooseAssetDialogBean.setOpenCustomAssetManagePageListener(new IIndustryDeviceDataCallback<String>() {
                @Override
                public void onError(@NonNull String errorCode, @NonNull String errorMessage) {
                    L.i(TAG, "OpenCustomAssetManagePageListener onError errorCode:" + errorCode + ", errorMsg:" + errorMessage);
                }

                @Override
                public void onSuccess(@NonNull String o) {
                    L.i(TAG, "OpenCustomAssetManagePageListener onSuccess");
                    onOpenCustomAssetManage(new HashMap<>());
                }
            });
        }

        service.chooseAssetSpace(getActivity(), showChooseAssetDialogBean, new IIndustryDeviceDataCallback<IMiddlewareSpace>() {
            @Override
            public void onError(@androidx.annotation.NonNull String errorCode, @androidx.annotation.NonNull String errorMessage) {
                L.i(TAG, "showChooseAssetDialog onError errorCode:" + errorCode + ", errorMsg:" + errorMessage);
                // A dialog error, including one the service reports for a dismissed dialog,
                // reaches the page as LACK_OF_PARAM.
                TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            }

            @Override
            public void onSuccess(@androidx.annotation.NonNull IMiddlewareSpace result) {
                L.i(TAG, "showChooseAssetDialog onSuccess");

                // The chosen space's id, name, parent id and its current device and sub-space
                // counts are returned to the page.
                AssetNewBean assetNewBean = new AssetNewBean();
                assetNewBean.assetId = result.getId();
                assetNewBean.assetName = result.getName();
                assetNewBean.currentAssetDeviceNum = result.getCurrentDeviceNum();
                assetNewBean.currentSubAssetNum = result.getCurrentSubNum();
                assetNewBean.parentId = result.getParentId();

                TUNIResultUtil.callbackSuccessWithData(successCallback, assetNewBean);
            }
        });
    }

    /**
     * Shows the native project picker and returns the chosen project's id and name. Errors are
     * mapped to LACK_OF_PARAM, and a missing service to UNDEFINED_MODULE.
     */
    public void showChooseProjectDialog(
                                  ITUNIChannelCallback<ThingPluginResult<ProjectNewBean>> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        DeviceBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(DeviceBusinessService.class.getName());
        if (service == null) {
            TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        service.chooseProject(getActivity(), new IIndustryDeviceDataCallback<IProject>() {
            @Override
            public void onError(@androidx.annotation.NonNull String errorCode, @androidx.annotation.NonNull String errorMessage) {
                L.i(TAG, "showChooseProjectDialog onError errorCode:" + errorCode + ", errorMsg:" + errorMessage);
                TUNIResultUtil.callbackFail(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            }

            @Override
            public void onSuccess(@androidx.annotation.NonNull IProject result) {
                L.i(TAG, "showChooseProjectDialog onSuccess");

                ProjectNewBean projectNewBean = new ProjectNewBean();
                projectNewBean.projectId = result.getProjectId();
                projectNewBean.projectName = result.getProjectName();

                TUNIResultUtil.callbackSuccessWithData(successCallback,  projectNewBean);
            }
        });
    }

    /**
     * 检查sdf中是否存在path中拼接了参数的情况，如果有则提取参数，之后再进行sdf请求
     * @param sdfBean
     */
    private Map<String, String> checkSdfBeanPath(SdfBean sdfBean) {
        // Splits sdfBean.path at '?' and URL-decodes its key=value pairs as UTF-8. As a side
        // effect, the path is shortened to the part before '?'. Example: "/a/b?x=1&y=%20z" sets
        // path to "/a/b" and returns {x:"1", y:" z"}.
        Map<String, String> paramsMap = new HashMap<>();

        try {
            // 取出path中的params参数
            String[] pathAndParams = sdfBean.path.split("\\?");
            // Only a path with exactly one '?' is parsed. With none, or with several, the query
            // part is empty, the path is left unchanged and an empty map is returned.
            String queryParams = (pathAndParams.length == 2 ? pathAndParams[1] : "");
            if (queryParams != null && !queryParams.isEmpty()) {
                sdfBean.path = pathAndParams[0];
            } else {
                return paramsMap;
            }
            String[] params = queryParams.split("&");
            for (String param : params) { // 遍历参数对
                // The limit of 2 keeps any further '=' inside the value, so "k=a=b" gives key "k"
                // and value "a=b". A pair with no '=' is skipped, and "k=" gives an empty value.
                String[] keyValue = param.split("=", 2);
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    // A duplicate key keeps the value that appears last in the query.
                    paramsMap.put(URLDecoder.decode(key, StandardCharsets.UTF_8.name()), URLDecoder.decode(value, StandardCharsets.UTF_8.name()));
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // On these exceptions the pairs decoded so far are returned, and the path has already
            // been shortened.
            L.i(TAG, "UnsupportedEncodingException: deal sdfBean.path, params error" + JSON.toJSONString(sdfBean));
        }
        return paramsMap;
    }
}
