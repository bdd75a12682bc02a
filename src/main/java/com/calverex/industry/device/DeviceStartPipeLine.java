/*
 * Startup hooks for the device module. The home plugin held in PluginManager's static map is
 * replaced by reflection. The industry category list API names are set, and an
 * InterceptActivatorLaunchLogic is handed to DeviceListQuitHelper. A URL interceptor is added that
 * reroutes some requests, holds back others and passes the rest on. The route and OTA hooks are
 * skipped when their service lookup returns null.
 */
package com.calverex.industry.device;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.industry.base.rewrite.RewriteThingHomePlugin;
import com.calverex.industry.device.intercept.IndustryHttpIntercept;
import com.calverex.industry.device.repository.ThirdAccessControlDataInstance;
import com.calverex.industry.device.rewrite.InterceptActivatorLaunchLogic;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager;
import com.calverex.smart.activator.home.entrance.devicelist.DeviceListQuitHelper;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sassactivator.accesscontrol.api.SassActivator;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Startup step for the industry device module. It registers the plugin override, route
 * interceptor, OTA close hook, HTTP interceptor and the access-control data instance, so none of
 * them take effect before run() executes.
 */
public class DeviceStartPipeLine extends AbstractPipeLineRunnable {

    /**
     * A name here is checked only after every earlier branch has failed to match. The list
     * includes an empty string, so a builder whose b field is empty also takes this branch.
     */
    private final String[] INTERCEPT_PAGE_NAME = {"devList", "profiles", "ty_user_center",
            "smartScene", "", "home", "match", "panel", "device_details", "oem_mall_index"};
    /**
     * Arrays.asList gives a fixed-size list view over the array, used only for contains lookups.
     */
    private final List<String> mInterceptPageNameList = Arrays.asList(INTERCEPT_PAGE_NAME);

    @Override
    public void run() {
        try {
            // CORE_MANAGER_MAP is static, so field.get(null) reads it without an instance; any
            // reflection failure, such as a missing field, is logged and startup continues with
            // the remaining steps.
            Field field = PluginManager.class.getDeclaredField("CORE_MANAGER_MAP");
            field.setAccessible(true);
            Map map = (Map) field.get(null);
            if (map != null) {
                // Replaces whatever entry is stored under the IThingHomePlugin class name; the raw
                // Map type lets this put compile without generic checks.
                map.put(IThingHomePlugin.class.getName(), RewriteThingHomePlugin.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("industry_DeviceStartPipeLine", "PluginManager reflect error:" + e.getMessage());
        }

        DeviceListQuitHelper.a.n(new InterceptActivatorLaunchLogic());

        // Each Pair holds an API name and its version ("1.0" for both), one for the first-level
        // and one for the second-level device category list request.
        ActivatorNetworkApiVersionManager.INSTANCE.setFirstLevelDeviceListRequestPair(new Pair<>("thing.m.industry.category.level.one.list", "1.0"));
        ActivatorNetworkApiVersionManager.INSTANCE.setSecondLevelDeviceListRequestPair(new Pair<>("thing.m.industry.category.sub.list", "1.0"));

        RedirectService redirectService = MicroContext.d().a(RedirectService.class.getName());
        if (redirectService != null) {
            redirectService.u0(new RedirectService.UrlInterceptor() {
                @Override
                public void forUrlBuilder(UrlBuilder urlBuilder, RedirectService.InterceptorCallback interceptorCallback) {
                    // The builder's b field is checked against fixed strings in order, stopping at
                    // the first match. "panelAction" with action "gotoPanelMore" is rerouted to
                    // "panelMoreNew" with the same a value. "panelAction" with any other action
                    // matches nothing later and reaches interceptorCallback.b unchanged. The ""
                    // default keeps equals from running on null.
                    if (urlBuilder.b.equals("panelAction") && urlBuilder.a.getString("action", "").equals("gotoPanelMore")) {
                        UrlRouter.d(UrlRouter.h(urlBuilder.c, "panelMoreNew", urlBuilder.a));
                    } else if (urlBuilder.b.equals("panelMore")) {
                        // This branch and the other rerouting branches call neither
                        // interceptorCallback method.
                        openDeviceDetailPage(urlBuilder);
                    } else if (urlBuilder.b.equals("dev_base_info")) {
                        UrlRouter.d(UrlRouter.h(urlBuilder.c, "industryIPCDevBaseInfo", urlBuilder.a));
                    } else if (urlBuilder.b.equals("camera_panel_info")) {
                        AbsDeviceInfoService deviceInfoService = MicroServiceManager.b()
                                .a(AbsDeviceInfoService.class.getName());
                        if (deviceInfoService != null) {
                            // If the device info service is absent, the request is dropped with no
                            // further call.
                            deviceInfoService.s0(urlBuilder.c, urlBuilder.a.getString("extra_camera_uuid"));
                        }
                    } else if (urlBuilder.b.equals("helpCenter")) {
                        // A missing key falls back to "main_page".
                        String key = urlBuilder.a.getString("key", "main_page");
                        final String url = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", key);
                        if (TextUtils.isEmpty(url)) {
                            // On a cache miss, all business domains are refreshed and the cache is
                            // read again; if it is still empty, or the refresh reports an error,
                            // no page opens.
                            ThingHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
                                @Override
                                public void onSuccess(String host) {
                                    String targetUrl = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", key);
                                    if (!TextUtils.isEmpty(targetUrl)) {
                                        openHelpCenterPage(urlBuilder.c, targetUrl);
                                    }
                                }

                                @Override
                                public void onError(String code, String error) {
                                }
                            });
                        } else {
                            openHelpCenterPage(urlBuilder.c, url);
                        }
                    } else if (mInterceptPageNameList.contains(urlBuilder.b)) {
                        // Builders whose b value is in the list pass a message to
                        // interceptorCallback.a instead of going to interceptorCallback.b.
                        interceptorCallback.a("home interceptor =======" + urlBuilder.b);
                    } else {
                        // Every builder that matched nothing is handed to interceptorCallback.b as
                        // received.
                        interceptorCallback.b(urlBuilder);
                    }
                }
            });
        }
        AbsOtaCallerService otaCallerService = MicroContext.d().a(AbsOtaCallerService.class.getName());
        if (otaCallerService != null) {
            // The handler registered through x0 receives an activity and closes it via
            // closeActivityAndNotify.
            otaCallerService.x0(activity -> {
                closeActivityAndNotify(activity);
            });
        }

        // 添加拦截器
        ThingSmartNetWork.addInterceptListener(new IndustryHttpIntercept());
        // The access-control activator asks the app's own edge APIs for its install and devices.
        SassActivator.INSTANCE.setDataInstance(new ThirdAccessControlDataInstance());
    }

    /**
     * 打开帮助中心
     */
    private void openHelpCenterPage(Context context, String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder externalBuilder = uri.buildUpon();
        // Uri.Builder appends to any existing query, so a URL ending in ?lang=en becomes
        // ?lang=en&feedback=0.
        externalBuilder.appendQueryParameter("feedback", String.valueOf(0));
        uri = externalBuilder.build();
        // The finished address travels as the "Uri" parameter of a "thingweb" route.
        UrlBuilder urlBuilder = UrlRouter.g(context, "thingweb");
        UrlRouter.d(urlBuilder.c("Uri", uri.toString()));
    }

    /**
     * 打开设备详情页
     */
    private void openDeviceDetailPage(UrlBuilder urlBuilder) {
        // Only the device id, copied from extra_panel_dev_id into "DeviceId", is carried over; the
        // incoming builder's other values are not.
        UrlBuilder routerBuilder = new UrlBuilder(LauncherApplicationAgent.i().h(), "ty_industry_device_detail_activity");
        Bundle extras = new Bundle();
        extras.putString("DeviceId", urlBuilder.a.getString("extra_panel_dev_id"));
        routerBuilder.b(extras);
        UrlRouter.d(routerBuilder);
    }

    private static void closeActivityAndNotify(Activity activity) {
        activity.finish();
        // The activity is finished first, then PageCloseEventModel is posted on the SDK event bus,
        // then ActivityUtils.d() runs.
        ThingSmartSdk.getEventBus().post(new PageCloseEventModel());
        ActivityUtils.d();
    }

}
