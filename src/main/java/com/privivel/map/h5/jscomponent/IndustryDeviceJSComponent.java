/*
 * Lets H5 pages open native device screens under the bridge name plugin.industrydevice.
 * openDevicePanel checks that the host activity is alive, looks up DeviceBusinessService through
 * MicroContext and starts device activation in home, turning its callback into a success or
 * failure reply. deviceDetail builds a route to the device detail page and hands it to UrlRouter.
 * Both run on the UI thread and answer thrown exceptions as failures.
 */
package com.privivel.map.h5.jscomponent;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.privivel.map.h5.utils.CallbackUtil;
import com.calverex.industry.device.api.DeviceBusinessService;
import com.calverex.industry.device.api.IIndustryDeviceDataCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * h5设备接口
 */
public class IndustryDeviceJSComponent extends JSComponent {

    public IndustryDeviceJSComponent(HybridContext hybridContext) {
        super(hybridContext);
    }

    @Override
    public String getName() {
        return "plugin.industrydevice";
    }

    @JavascriptInterface
    public void openDevicePanel(Object data, final CompletionHandler<Object> callback) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = mContext.getActivity();
                    // A missing or finishing activity is answered as a failure before the payload
                    // is parsed, so nothing is started on a closing screen.
                    if (activity == null || activity.isFinishing()) {
                        CallbackUtil.replyFailure(callback, "container is null or finish");
                        return;
                    }
                    // The payload is parsed once per key. An absent devId or assetId is passed on
                    // as null, and a payload that parses to null throws and is answered as a
                    // failure.
                    String devId = JSON.parseObject(data.toString()).getString("devId");
                    String assetId = JSON.parseObject(data.toString()).getString("assetId");
                    DeviceBusinessService deviceService = (DeviceBusinessService) MicroContext.d().a(DeviceBusinessService.class.getName());
                    // A null lookup result is answered as a failure rather than dereferenced.
                    if (deviceService == null) {
                        CallbackUtil.replyFailure(callback, "device service is null");
                        return;
                    }
                    // The success reply is always Boolean.TRUE, whatever value the callback
                    // receives. Errors reply with errorMessage only and drop errorCode.
                    deviceService.startDeviceActivationInHome(assetId, devId, null, mContext.getActivity(), new IIndustryDeviceDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean aBoolean) {
                            CallbackUtil.replySuccess(callback, Boolean.TRUE);
                        }

                        @Override
                        public void onError(@NonNull String errorCode, @NonNull String errorMessage) {
                            CallbackUtil.replyFailure(callback, errorMessage);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CallbackUtil.replyFailure(callback, e.getMessage());
                }
            }
        });
    }

    @JavascriptInterface
    public void deviceDetail(Object data, final CompletionHandler<Object> handler) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The device id is passed under the bundle key "DeviceId". The handler is
                    // not answered on success; exceptions are answered as a failure.
                    String devId = JSON.parseObject(data.toString()).getString("devId");
                    UrlBuilder builder = new UrlBuilder(mContext, "ty_industry_device_detail_activity");
                    Bundle bundle = new Bundle();
                    bundle.putString("DeviceId", devId);
                    builder.b(bundle);
                    UrlRouter.d(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                    CallbackUtil.replyFailure(handler, e.getMessage());
                }
            }
        });
    }
}
