/*
 * Serves device business requests: it opens project and asset pickers, copies asset and device
 * records from the middleware space service into plain beans, and opens a device's panel or a
 * link. Panel opening starts in startDeviceActivationWithExtras. That method either resolves a
 * home from the asset id and goes through loadHomeAndOpen, or reads the device from the device
 * plugin and goes through loadParentAndGoPanel and loadParentThenGoPanel. Both paths may switch
 * the current family first and end in assembleAndGoPanel, then goPanelWithPermissionCheck. A
 * caller's success callback does not report whether the panel actually opened, and later failures
 * surface only as toasts or silent returns.
 */
package com.calverex.industry.device;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.industry.base.toast.ToastUtil;
import com.calverex.industry.device.api.DeviceBusinessService;
import com.calverex.industry.device.api.IIndustryDeviceDataCallback;
import com.calverex.industry.device.api.bean.AssetLocationBean;
import com.calverex.industry.device.api.bean.IndustryDeviceDetailBean;
import com.calverex.industry.device.api.bean.ShowChooseAssetDialogBean;
import com.calverex.industry.device.event.DeviceSpaceRegisterEvent;
import com.calverex.industry.device.event.SwitchProjectEvent;
import com.calverex.industry.device.service.DeviceContainerService;
import com.calverex.industry.device.util.IndustryBleDevicePermissionBlockKt;
import com.calverex.industry.device.util.ObjectUtils;
import com.calverex.industry.device.view.SelectAssetFragment;
import com.calverex.industry.device.view.SelectProjectFragment;
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService;
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean;
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace;
import com.calverex.industry.middleware.space.bean.IMiddlewareSpaceDevice;
import com.calverex.iotapp.common.IndustryValueCallBack;
import com.calverex.iotapp.network.response.ResultListener;
import com.calverex.iotapp.space.api.IProject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@ThingService
public class DeviceBusinessServiceImpl extends DeviceBusinessService {

    /**
     * Looked up once in the constructor and may be null. Methods that check it then do nothing and
     * never call their callback, except queryAssetHomeInfo, which reports a failure.
     */
    private final AbsMiddlewareSpaceService middlewareSpaceService;

    /**
     * The service is resolved by its class name. chooseProject, chooseAssetHome, chooseAssetSpace
     * and the plugin branch of startDeviceActivationWithExtras do not depend on it.
     */
    public DeviceBusinessServiceImpl() {
        middlewareSpaceService = MicroContext.a(AbsMiddlewareSpaceService.class.getName());
    }

    /**
     * Does nothing for an activity that is not a FragmentActivity, and then never calls the
     * callback. Otherwise it shows a SelectProjectFragment and wires its two listeners: a selected
     * project goes to onSuccess and the fragment's result listener goes to onError.
     */
    @Override
    public void chooseProject(@NonNull final Activity activity, @Nullable final IIndustryDeviceDataCallback<IProject> callback) {
        if (activity instanceof FragmentActivity) {
            SelectProjectFragment selectProjectFragment = new SelectProjectFragment();

            // showNow commits the fragment transaction immediately, which has to happen on the
            // main thread, so calls from other threads are posted with runOnUiThread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                activity.runOnUiThread(() -> selectProjectFragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "SelectProjectFragment"));
            } else {
                selectProjectFragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "SelectProjectFragment");
            }

            // Posts the chosen project as a SwitchProjectEvent on ThingLiveBus before passing it
            // to onSuccess. Both steps run only when a callback was given, so a null callback also
            // means no event. Returning null satisfies the Kotlin Unit-returning listener type.
            selectProjectFragment.setProjectSelectListener(iProject -> {
                if (callback != null) {
                    ThingLiveBus.of(SwitchProjectEvent.class).onEvent().send(iProject);
                    callback.onSuccess(iProject);
                }
                return null;
            });

            // The fragment reports failures as a code and message pair, which are forwarded to
            // onError unchanged.
            selectProjectFragment.setResultListener(new Function2<String, String, Unit>() {
                @Override
                public Unit invoke(String code, String message) {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Fetches the space with the given asset id and copies its fields one by one into an
     * AssetLocationBean. Errors arrive with an int code that is passed on as text.
     */
    @Override
    public void queryAssetLocation(@NonNull String assetId, @Nullable final IIndustryDeviceDataCallback<AssetLocationBean> callback) {
        if (middlewareSpaceService != null) {
            middlewareSpaceService.getSpaceDetail(MicroContext.b(), assetId, new IndustryValueCallBack<IMiddlewareSpace>() {

                @Override
                public void onSuccess(IMiddlewareSpace middlewareSpace) {
                    AssetLocationBean locationBean = new AssetLocationBean();
                    locationBean.setAssetId(middlewareSpace.getId());
                    locationBean.setAssetName(middlewareSpace.getName());
                    locationBean.setParentAssetId(middlewareSpace.getParentId());
                    // The device count is converted to text by concatenation with an empty string,
                    // so a count of 3 becomes "3".
                    locationBean.setCurrentAssetDeviceNum(middlewareSpace.getCurrentDeviceNum() + "");
                    locationBean.setPath(middlewareSpace.getPath());
                    locationBean.setPermission(middlewareSpace.getPermission());
                    locationBean.setUserDefinedPath(middlewareSpace.getUserDefinedPath());

                    if (callback != null) {
                        callback.onSuccess(locationBean);
                    }
                }

                @Override
                public void onError(int code, @NonNull String errorMsg) {
                    if (callback != null) {
                        // The integer error code becomes its decimal text to match the callback's
                        // String code, so 1001 becomes "1001".
                        callback.onError(code + "", errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Looks up the device's space record by device id and returns it converted by
     * convertToDeviceDetail. queryDeviceDetailByUuid uses the same mapping, so both methods hand
     * callers beans of the same shape.
     */
    @Override
    public void queryDeviceDetail(@NonNull String deviceId, @Nullable final IIndustryDeviceDataCallback<IndustryDeviceDetailBean> callback) {
        if (middlewareSpaceService != null) {
            middlewareSpaceService.getDeviceSpace(deviceId, new IndustryValueCallBack<IMiddlewareSpaceDevice>() {

                @Override
                public void onSuccess(IMiddlewareSpaceDevice middlewareSpaceDevice) {
                    if (callback != null) {
                        callback.onSuccess(convertToDeviceDetail(middlewareSpaceDevice));
                    }
                }

                @Override
                public void onError(int code, @NonNull String errorMsg) {
                    if (callback != null) {
                        callback.onError(code + "", errorMsg);
                    }
                }
            });
        }
    }


    @Override
    public void startDeviceActivation(@Nullable String deviceId, @NonNull Activity activity, @Nullable IIndustryDeviceDataCallback<Boolean> callback) {
        // The device id is passed with no asset id, so the plugin branch is taken and a
        // cached device may be used.
        startDeviceActivationWithExtras(null, deviceId, null, activity, null, null, false, callback);
    }

    /**
     * The home id is used only together with a non-empty asset id. With both, the home is opened
     * directly; with only the asset id, the home is looked up; without an asset id the plugin
     * branch runs and the home id is ignored.
     */
    @Override
    public void startDeviceActivationInHome(@Nullable String assetId, @Nullable String deviceId, @Nullable String homeId, @NonNull Activity activity, @Nullable IIndustryDeviceDataCallback<Boolean> callback) {
        startDeviceActivationWithExtras(assetId, deviceId, homeId, activity, null, null, false, callback);
    }

    /**
     * Rejects a null or empty asset id with code "-2". Otherwise the activator page flow and all
     * callback reporting belong to DeviceContainerService.openActivatorPage.
     */
    @Override
    public void chooseAssetHome(@NonNull Activity activity, String assetId, @Nullable IIndustryDeviceDataCallback<Boolean> callback) {
        if (assetId == null || TextUtils.isEmpty(assetId)) {
            if (callback != null) {
                callback.onError("-2", "assetId is null or empty");
            }
            return;
        }
        DeviceContainerService.INSTANCE.openActivatorPage(activity, assetId, callback);
    }


    /**
     * 查询设备详情，校验权限后切换到设备所在家庭，再打开面板或跳转链接。
     *
     * @param code     设备标识
     * @param activity 当前页面
     * @param url      非面板方式时跳转的链接
     * @param openType 打开方式，为 "panel" 时打开设备面板
     * @param callback 结果回调
     */
    @Override
    public void queryDeviceDetailByUuid(@NonNull String code, @NonNull final Activity activity, @NonNull final String url, @Nullable final String openType, @Nullable final IIndustryDeviceDataCallback<IndustryDeviceDetailBean> callback) {
        if (middlewareSpaceService == null) {
            return;
        }
        middlewareSpaceService.getDeviceSpace(code, new IndustryValueCallBack<IMiddlewareSpaceDevice>() {
            @Override
            public void onSuccess(IMiddlewareSpaceDevice middlewareSpaceDevice) {
                // The details are sent to the callback before the permission check and home
                // lookup, so a caller receives them even when nothing is opened afterwards. Later
                // failures are only shown as toasts or end silently.
                IndustryDeviceDetailBean deviceDetailBean = convertToDeviceDetail(middlewareSpaceDevice);
                if (callback != null) {
                    callback.onSuccess(deviceDetailBean);
                }

                //权限不为 all 时提示并终止
                if (!TextUtils.isEmpty(middlewareSpaceDevice.getPermission()) && !middlewareSpaceDevice.getPermission().equals("all")) {
                    // A null or empty permission counts like "all" and the flow continues. Any
                    // other value shows the R.string.r resource as a toast and stops before any
                    // home switch.
                    ToastUtil.INSTANCE.showResToast(R.string.r);
                    return;
                }

                // The device's own home id is preferred; the home is resolved through the device's
                // asset id only when that id is missing.
                if (deviceDetailBean.getHomeId() != null && !TextUtils.isEmpty(deviceDetailBean.getHomeId())) {
                    // Unlike the activation methods, this passes the caller's openType and url
                    // through. Any openType other than "panel", including null, therefore routes
                    // to the url instead of the panel. No extra params or bundle are passed.
                    loadHomeAndOpen(activity, deviceDetailBean.getHomeId(), code, openType, url, null, null);
                } else {
                    String assetId = deviceDetailBean.getAssetId();
                    // Without either a home id or an asset id the flow ends here with no toast.
                    if (assetId == null || TextUtils.isEmpty(assetId)) {
                        return;
                    }

                    // A failed lookup is shown as a toast rather than sent to the callback, which
                    // has already received onSuccess.
                    queryAssetHomeInfo(assetId, new ResultListener<AssetHomeInfoBean>() {
                        @Override
                        public void onSuccess(AssetHomeInfoBean data) {
                            String homeId = data.getHomeId();
                            // An asset bound to no home ends the flow silently.
                            if (TextUtils.isEmpty(homeId)) {
                                return;
                            }
                            loadHomeAndOpen(activity, homeId, code, openType, url, null, null);
                        }

                        @Override
                        public void onFailure(@NonNull String code, @NonNull String msg) {
                            ToastUtil.INSTANCE.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, @NonNull String errorMsg) {
                if (callback != null) {
                    callback.onError(code + "", errorMsg);
                }
            }
        });
    }

    /**
     * A null dialog bean is rejected with code "-2". As in chooseProject, nothing is shown and no
     * callback runs when the activity is not a FragmentActivity.
     */
    @Override
    public void chooseAssetSpace(@NonNull Activity activity, ShowChooseAssetDialogBean showChooseAssetDialogBean, @Nullable IIndustryDeviceDataCallback<IMiddlewareSpace> callback) {
        if (showChooseAssetDialogBean == null) {
            if (callback != null) {
                callback.onError("-2", "param is null");
            }
            return;
        }
        if (activity instanceof FragmentActivity) {
            // The fragment is built from the bean's device count, title, two display flags and
            // view type; the last argument is always true here.
            final SelectAssetFragment selectAssetFragment = SelectAssetFragment.Companion.newInstanceWithArgs(showChooseAssetDialogBean.getDeviceCount(), showChooseAssetDialogBean.getTitle(), showChooseAssetDialogBean.isShowAssetManageEntrance(), showChooseAssetDialogBean.isShowCustomAssetManagePage(), showChooseAssetDialogBean.viewType, true);

            // Shown under the same main-thread rule as in chooseProject.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                activity.runOnUiThread(() -> selectAssetFragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "SelectAssetFragment"));
            } else {
                selectAssetFragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "SelectAssetFragment");
            }

            // Each space the fragment reports as selected is forwarded to onSuccess.
            selectAssetFragment.setItemSelectListener(iMiddlewareSpace -> {
                if (callback != null) {
                    callback.onSuccess(iMiddlewareSpace);
                }
                return null;
            });

            // Whenever the fragment reports a dismissal, the bean's custom asset-manage listener,
            // if set, is called with an empty string, whether or not a space was picked.
            selectAssetFragment.setDismissListener(() -> {
                if (showChooseAssetDialogBean.getOpenCustomAssetManagePageListener() != null) {
                    showChooseAssetDialogBean.getOpenCustomAssetManagePageListener().onSuccess("");
                }
                return null;
            });
        }
    }

    /**
     * 打开设备面板，并在必要时先查询设备/家庭上下文。
     *
     * @param assetId    业务资产 ID，可为空
     * @param deviceId   设备 ID
     * @param homeId     家庭 ID，可为空
     * @param activity   当前页面
     * @param params     透传给面板页的键值参数
     * @param bundle     启动 Activity 时使用的 Bundle，可为空
     * @param forceQuery 为 true 时忽略缓存重新查询设备
     * @param callback   结果回调
     */
    @Override
    public void startDeviceActivationWithExtras(@Nullable String assetId, @Nullable String deviceId, @Nullable String homeId, @NonNull final Activity activity, @Nullable final Map<String, Object> params, @Nullable final Bundle bundle, boolean forceQuery, @Nullable final IIndustryDeviceDataCallback<Boolean> callback) {
        // Error codes used here are "-1" for a missing device id or a missing device plugin and
        // "-3" when the asset has no home. Failures from the asset lookup or the device query keep
        // their own codes.
        if (deviceId == null || TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.onError("-1", "devId is null or empty");
            }
            return;
        }
        // A non-empty asset id selects the home-based path. Otherwise the device is resolved
        // through the device plugin and homeId is not consulted.
        if (!TextUtils.isEmpty(assetId)) {
            if (homeId != null && !TextUtils.isEmpty(homeId)) {
                // The type is fixed to "panel" with an empty url, so loadHomeAndOpen ends in
                // assembleAndGoPanel once the home detail loads.
                loadHomeAndOpen(activity, homeId, deviceId, "panel", "", params, bundle);
                // Success is reported right after the open is started, without waiting for the
                // home detail. It is reported even if loadHomeAndOpen returned early for lack of a
                // family service, so true means the attempt began, not that the panel opened.
                if (callback != null) {
                    callback.onSuccess(true);
                }
                return;
            }

            // Looks up the asset's bound home. The local homeId inside the listener shadows the
            // parameter, which is null or empty on this path.
            queryAssetHomeInfo(assetId, new ResultListener<AssetHomeInfoBean>() {
                @Override
                public void onSuccess(AssetHomeInfoBean data) {
                    String homeId = data.getHomeId();
                    if (TextUtils.isEmpty(homeId)) {
                        if (callback != null) {
                            callback.onError("-3", "homeId is null or empty");
                        }
                        return;
                    }

                    loadHomeAndOpen(activity, homeId, deviceId, "panel", "", params, bundle);
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onFailure(@NonNull String code, @NonNull String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        } else {
            // The plugin is looked up on each call; without it the request fails with "-1".
            final IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
            if (plugin == null) {
                if (callback != null) {
                    callback.onError("-1", "devicePlugin not found");
                }
                return;
            }

            // The cached device is used unless forceQuery is true. With forceQuery, or on a cache
            // miss, the device is queried and the result takes the same route through
            // loadParentAndGoPanel.
            DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(deviceId);
            if (deviceBean != null && !forceQuery) {
                loadParentAndGoPanel(plugin, deviceBean, activity, params, bundle, callback);
            } else {
                plugin.getDataInstance().queryDev(deviceId, new IThingDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(final DeviceBean deviceBean) {
                        loadParentAndGoPanel(plugin, deviceBean, activity, params, bundle, callback);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.h("DeviceBusinessServiceImpl", "queryDev devId:" + deviceId + " onError() errorCode:" + errorCode + ", errorMessage:" + errorMessage);
                        if (callback != null) {
                            // A query failure ends the flow here with the plugin's own code and
                            // message.
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                });
            }
        }

    }

    /**
     * 将中台返回的设备对象映射为插件对外暴露的设备详情模型。
     *
     * @param middlewareSpaceDevice 中台返回的设备信息
     * @return 插件内部统一使用的设备详情
     */
    private IndustryDeviceDetailBean convertToDeviceDetail(IMiddlewareSpaceDevice middlewareSpaceDevice) {
        // Copies the device fields one by one, with renamed sources: the asset id comes from
        // getMiddlewareSpaceId, the id from getDeviceId and the name from getDeviceName. The
        // copied home id later decides whether queryDeviceDetailByUuid can skip the asset home
        // lookup.
        IndustryDeviceDetailBean deviceDetailBean = new IndustryDeviceDetailBean();
        deviceDetailBean.setActiveTime(middlewareSpaceDevice.getActiveTime());
        deviceDetailBean.setAbsoluteIconUrl(middlewareSpaceDevice.getAbsoluteIconUrl());
        deviceDetailBean.setCategory(middlewareSpaceDevice.getCategory());
        deviceDetailBean.setAssetId(middlewareSpaceDevice.getMiddlewareSpaceId());
        deviceDetailBean.setGatewayId(middlewareSpaceDevice.getGatewayId());
        deviceDetailBean.setIcon(middlewareSpaceDevice.getIcon());
        deviceDetailBean.setHomeId(middlewareSpaceDevice.getHomeId());
        deviceDetailBean.setId(middlewareSpaceDevice.getDeviceId());
        deviceDetailBean.setName(middlewareSpaceDevice.getDeviceName());
        deviceDetailBean.setLocalKey(middlewareSpaceDevice.getLocalKey());
        deviceDetailBean.setOnline(middlewareSpaceDevice.isOnline());
        deviceDetailBean.setProductId(middlewareSpaceDevice.getProductId());
        deviceDetailBean.setProductName(middlewareSpaceDevice.getProductName());
        deviceDetailBean.setUuid(middlewareSpaceDevice.getUuid());
        return deviceDetailBean;
    }

    /**
     * 查询资产绑定的家庭信息。
     *
     * @param assetId  业务资产 ID
     * @param callback 异步回调
     */
    final void queryAssetHomeInfo(String assetId, final ResultListener<AssetHomeInfoBean> callback) {
        // With no middleware service the listener gets a failure.
        if (middlewareSpaceService != null) {
            // Adapts the middleware callback to a ResultListener: success passes the bean through,
            // and the int error code becomes its decimal text. The listener is used without a null
            // check, so callers must pass one, as both callers here do.
            middlewareSpaceService.getAssetHomeInfo(assetId, new IndustryValueCallBack<AssetHomeInfoBean>() {

                @Override
                public void onSuccess(AssetHomeInfoBean assetHomeInfoBean) {
                    callback.onSuccess(assetHomeInfoBean);
                }

                @Override
                public void onError(int code, @NonNull String errorMsg) {
                    callback.onFailure(code + "", errorMsg);
                }
            });

        } else {
            callback.onFailure("", "middlewareSpaceService is null");
        }
    }

    /**
     * 切换到指定家庭并加载家庭详情，随后打开设备面板或跳转链接。
     */
    final void loadHomeAndOpen(final Activity activity, String homeId, String deviceId, String type, String url, @Nullable final Map<String, Object> params, @Nullable final Bundle bundle) {
        // Without a family service the method returns before anything is shown, and the caller is
        // not told.
        AbsFamilyService familyService = MicroServiceManager.b().a(AbsFamilyService.class.getName());
        if (familyService == null) {
            return;
        }

        // ProgressUtils.v is called only after the service check, and each home detail callback
        // below calls ProgressUtils.j.
        ProgressUtils.v(activity);
        // homeId must be decimal text: "12345" gives 12345L, while other text makes Long.parseLong
        // throw a NumberFormatException, which is not caught here.
        final long targetHomeId = Long.parseLong(homeId);
        // shiftCurrentFamily and the DeviceSpaceRegisterEvent run only when the current home differs from the target id.
        // Opening a device in the same home skips both.
        if (familyService.getCurrentHomeId() != targetHomeId) {
            familyService.shiftCurrentFamily(targetHomeId, "");
            ThingLiveBus.of(DeviceSpaceRegisterEvent.class).onEvent().send(true);
        }
        // The home detail is requested every time, even when no switch was needed, and the open
        // happens only after it succeeds. On error the message is shown as a toast and nothing is
        // opened.
        ThingHomeSdk.newHomeInstance(targetHomeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.j();
                ToastUtil.INSTANCE.showToast(errorMsg);
            }

            @Override
            public void onSuccess(HomeBean homeBean) {
                ProgressUtils.j();
                // TextUtils.equals accepts null, so a null type falls to the url branch; any type
                // other than "panel" hands the url to UrlRouter.a.
                if (TextUtils.equals(type, "panel")) {
                    assembleAndGoPanel(activity, deviceId, params, bundle);
                } else {
                    UrlRouter.a(activity, url);
                }
            }
        });
    }

    /**
     * 切换到设备所属家庭并加载家庭详情，然后再进入设备面板页。
     *
     * @param plugin     设备插件
     * @param deviceBean 目标设备
     * @param activity   当前页面
     * @param params     透传给面板页的参数
     * @param bundle     启动面板时使用的 Bundle
     * @param callback   异步回调
     */
    private void loadParentAndGoPanel(IThingDevicePlugin plugin, DeviceBean deviceBean, Activity activity, @Nullable Map<String, Object> params, Bundle bundle, IIndustryDeviceDataCallback<Boolean> callback) {
        // This block and the home detail request below run only with a non-empty owner id. The
        // request parses the owner id again, so it must be decimal text to get past that call.
        if (!TextUtils.isEmpty(deviceBean.getOwnerId())) {
            ProgressUtils.v(activity);
            L.e("DeviceBusinessServiceImpl", "loadParentAndGoPanel() deviceBean.getOwnerId():" + deviceBean.getOwnerId());
            // The owner id is parsed as the target home id, so "12345" becomes 12345L. It is then
            // compared with the current home to decide on a switch.
            long targetHomeId = Long.parseLong(deviceBean.getOwnerId());
            AbsFamilyService familyService = MicroServiceManager.b().a(AbsFamilyService.class.getName());
            // Without a family service the switch is skipped, but the flow still continues to the
            // home detail request and the panel.
            if (familyService != null) {
                if (familyService.getCurrentHomeId() != targetHomeId) {
                    familyService.shiftCurrentFamily(targetHomeId, "");
                    ThingLiveBus.of(DeviceSpaceRegisterEvent.class).onEvent().send(true);
                }
            }
        }

        // The device list cache manager's onDestroy runs on every path before the parent lookup,
        // and loadParentThenGoPanel then reads the parent from the same cache manager.
        plugin.getDevListCacheManager().onDestroy();
        // With no owner id there is no home to load, so the flow goes straight to the parent
        // check. ProgressUtils.v was not called on this path, so no ProgressUtils.j is needed.
        if (TextUtils.isEmpty(deviceBean.getOwnerId())) {
            loadParentThenGoPanel(plugin, deviceBean, activity, params, bundle, callback);
            return;
        }
        // Both outcomes call ProgressUtils.j and continue to loadParentThenGoPanel, so a failed
        // home load never blocks the panel.
        ThingHomeSdk.newHomeInstance(Long.parseLong(deviceBean.getOwnerId())).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.j();
                loadParentThenGoPanel(plugin, deviceBean, activity, params, bundle, callback);
            }

            @Override
            public void onSuccess(HomeBean homeBean) {
                ProgressUtils.j();
                loadParentThenGoPanel(plugin, deviceBean, activity, params, bundle, callback);
            }
        });
    }

    /**
     * 设备有未缓存的父设备时先查询父设备，然后再进入设备面板页。
     *
     * @param plugin     设备插件
     * @param deviceBean 目标设备
     * @param activity   当前页面
     * @param params     透传给面板页的参数
     * @param bundle     启动目标页面时使用的 Bundle
     * @param callback   结果回调
     */
    private void loadParentThenGoPanel(IThingDevicePlugin plugin, DeviceBean deviceBean, Activity activity, @Nullable Map<String, Object> params, Bundle bundle, final IIndustryDeviceDataCallback<Boolean> callback) {
        // A device with no parent id, or whose parent id equals its own id (devId "a1" with
        // parentId "a1"), is treated as standalone and opened at once.
        if (TextUtils.isEmpty(deviceBean.getParentId()) || TextUtils.equals(deviceBean.getDevId(), deviceBean.getParentId())) {
            if (callback != null) {
                callback.onSuccess(true);
            }
            assembleAndGoPanel(activity, deviceBean.getDevId(), params, bundle);
            return;
        }

        // The parent is taken from the cache when present and is queried first otherwise. Every
        // branch reports success to the callback before calling assembleAndGoPanel, and a failed
        // parent query still opens the child's panel.
        DeviceBean parentBean = plugin.getDevListCacheManager().getDev(deviceBean.getParentId());
        if (parentBean == null) {
            plugin.getDataInstance().queryDev(deviceBean.getParentId(), new IThingDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(final DeviceBean parentDeviceBean) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    assembleAndGoPanel(activity, deviceBean.getDevId(), params, bundle);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.h("DeviceBusinessServiceImpl", "queryDev devId:" + deviceBean.getParentId() + " onError() errorCode:" + errorCode + ", errorMessage:" + errorMessage);
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    assembleAndGoPanel(activity, deviceBean.getDevId(), params, bundle);
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(true);
            }
            assembleAndGoPanel(activity, deviceBean.getDevId(), params, bundle);
        }
    }


    private void assembleAndGoPanel(final Activity activity, final String deviceId, final Map<String, Object> params, final Bundle bundle) {
        // The device is looked up by id through BusinessInjectManager; if it is absent, it is
        // queried through the device plugin first. Both query outcomes continue to
        // goPanelWithPermissionCheck, which repeats the lookup and returns silently if the device
        // is still missing.
        final DeviceBean deviceBean = BusinessInjectManager.c().b().getDeviceBean(deviceId);
        if (deviceBean == null) {
            PluginManager.service(IThingDevicePlugin.class).getDataInstance().queryDev(deviceId, new IThingDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean deviceBean) {
                    goPanelWithPermissionCheck(activity, deviceId, params, bundle);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.h("DeviceBusinessServiceImpl", "assembleAndGoPanel queryDev devId:" + deviceId + " onError() errorCode:" + errorCode + ", errorMessage:" + errorMessage);
                    goPanelWithPermissionCheck(activity, deviceId, params, bundle);
                }
            });
        } else {
            goPanelWithPermissionCheck(activity, deviceId, params, bundle);
        }
    }


    private void goPanelWithPermissionCheck(Activity activity, String deviceId, Map<String, Object> params, Bundle bundle) {
        // The device is looked up again here rather than passed in, so this step runs the same way
        // whether assembleAndGoPanel found it or queried for it. A missing device, activity or
        // panel caller ends the flow with no toast.
        DeviceBean deviceBean = BusinessInjectManager.c().b().getDeviceBean(deviceId);
        AbsPanelCallerService panelCaller = (AbsPanelCallerService) MicroServiceManager.b().a(AbsPanelCallerService.class.getName());
        if (deviceBean == null || activity == null || panelCaller == null) {
            return;
        }

        // guardDeviceIdClick is given the device id and two actions: the first opens the panel,
        // and the second shows the string it receives as a toast.
        IndustryBleDevicePermissionBlockKt.guardDeviceIdClick(activity, deviceId,
                () -> {
                    // When params is null, a fresh empty Bundle is passed and the caller's bundle
                    // is not used; otherwise ObjectUtils.toBundle(params, bundle) builds the
                    // arguments. The last goPanel argument is true only when params holds
                    // "isImmediate" with value true: {isImmediate=true} gives true and a missing
                    // key gives false. The value is cast to boolean, so it must be a non-null
                    // Boolean.
                    Bundle goPanelArgs = new Bundle();
                    panelCaller.goPanel(activity, deviceBean,
                            params == null ? goPanelArgs : ObjectUtils.toBundle(params, bundle),
                            null,
                            params != null && params.containsKey("isImmediate") && (boolean) params.get("isImmediate"));
                    return null;
                },
                s -> {
                    ToastUtil.INSTANCE.showToast(s);
                    return null;
                });
    }
}
