/*
 * Maps an asset to its home and makes that home current, and hands out the device container
 * fragment. selectAssetHome first resolves the asset to a home id through the middleware space
 * service. If that id differs from the family service's current home, it shifts the current home
 * and sends a DeviceSpaceRegisterEvent. It then loads the home detail before reporting true. Every
 * failure is passed to the optional callback as a string code and a message.
 */
package com.calverex.industry.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.industry.device.api.DeviceService;
import com.calverex.industry.device.api.IIndustryDeviceDataCallback;
import com.calverex.industry.device.event.DeviceSpaceRegisterEvent;
import com.calverex.industry.device.fragment.DeviceContainerFragment;
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService;
import com.calverex.industry.middleware.space.bean.AssetHomeInfoBean;
import com.calverex.iotapp.common.IndustryValueCallBack;
import com.calverex.iotapp.network.response.ResultListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class DeviceServiceImpl extends DeviceService {

    /**
     * Resolved once when the instance is built and may be null; queryAssetHomeInfo checks it on
     * every call, so a missing service becomes a failure result rather than an exception.
     */
    private final AbsMiddlewareSpaceService middlewareSpaceService =
            MicroContext.a(AbsMiddlewareSpaceService.class.getName());

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Fragment createDeviceFragment() {
        // Each call returns a new fragment; nothing is cached.
        return new DeviceContainerFragment();
    }

    /**
     * 选择家庭
     */
    @Override
    public void selectAssetHome(String assetId, String rawData,
                                 IIndustryDeviceDataCallback<Boolean> callback) {
        // 没有回调时仍继续查询
        if ((assetId == null || TextUtils.isEmpty(assetId)) && callback != null) {
            // The error code is an empty string here, as in the other local checks below.
            callback.onError("", "assetId is null or empty");
            return;
        }

        queryAssetHomeInfo(assetId, new ResultListener<AssetHomeInfoBean>() {
            @Override
            public void onSuccess(AssetHomeInfoBean bean) {
                String homeId = bean.getHomeId();
                // An empty home id ends the flow before the family service is looked up.
                if (TextUtils.isEmpty(homeId)) {
                    if (callback != null) {
                        callback.onError("", "homeId is null or empty");
                    }
                    return;
                }

                AbsFamilyService relationService =
                        MicroServiceManager.b().a(AbsFamilyService.class.getName());
                if (relationService == null) {
                    if (callback != null) {
                        callback.onError("", "relationService is null");
                    }
                    return;
                }

                // homeId arrives as a string; a non-numeric value such as "abc" makes parseLong
                // throw NumberFormatException inside this listener, and no callback method runs.
                long specifyHomeId = Long.parseLong(homeId);

                //当更换家庭时，刷新数据
                if (relationService.getCurrentHomeId() != specifyHomeId) {
                    // The home is shifted before the event is sent, and both happen only when the
                    // ids differ; with current 42 and specified 42, both are skipped and the flow
                    // goes straight to the detail load.
                    relationService.shiftCurrentFamily(specifyHomeId, "");
                    ThingLiveBus.of(DeviceSpaceRegisterEvent.class).onEvent().send(true);
                }

                // Success is reported only after the home detail loads, whether or not the home
                // changed; the loaded HomeBean is ignored and the callback just gets true.
                ThingHomeSdk.newHomeInstance(specifyHomeId).getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull String code, @NonNull String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 查询家庭信息
     */
    private void queryAssetHomeInfo(String assetId, ResultListener<AssetHomeInfoBean> resultListener) {
        if (middlewareSpaceService != null) {
            middlewareSpaceService.getAssetHomeInfo(assetId, new IndustryValueCallBack<AssetHomeInfoBean>() {
                @Override
                public void onSuccess(AssetHomeInfoBean bean) {
                    resultListener.onSuccess(bean);
                }

                @Override
                public void onError(int status, @NonNull String desc) {
                    // The integer status becomes the string code, so status 404 is passed on as
                    // "404".
                    resultListener.onFailure(String.valueOf(status), desc);
                }
            });
        } else {
            // This failure is reported synchronously, so the listener's onFailure runs before
            // queryAssetHomeInfo returns.
            resultListener.onFailure("", "middlewareSpaceService is null");
        }
    }
}
