/*
 * Exposes geofence operations to H5 pages under the bridge name plugin.industrygeofence by
 * forwarding them to the platform geofence plugins. Every bridge method first calls
 * initGeoFencePlugin. On the first call that method fetches the operate instance and registers the
 * anonymous geoFence object as the provider's fence instance. Add and remove requests are
 * converted from JSON payloads, handed to operate, and their results are relayed to the caller's
 * handler. Fence reports raised by the plugin come back through geoFence.report and reach JS only
 * after setGeoFenceCallback has stored a handler.
 */
package com.privivel.map.h5.jscomponent;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privivel.map.h5.base.bean.GeoBean;
import com.privivel.map.h5.utils.CallbackUtil;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.bean.scene.condition.GeoType;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.sdk.api.IThingGeoFence;
import com.calverex.smart.sdk.api.IThingGeoFenceOperate;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.sdk.api.OnThingGeoFencesListener;
import com.calverex.smart.sdk.bean.GeofenceBean;
import com.calverex.smart.sdk.bean.LocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H5GeoFenceJSComponent extends JSComponent implements LifecycleEventListener {

    private final static String TAG = H5GeoFenceJSComponent.class.getSimpleName();

    /**
     * Registered with the geofence provider so the plugin can call report on it when a fence event
     * occurs. The batch remote registration hook does nothing here.
     */
    private final IThingGeoFence geoFence = new IThingGeoFence() {

        @Override
        public void batchRegisterGeoFenceFromRemote(OnThingGeoFencesListener onThingGeoFencesListener) {

        }

        @Override
        public void report(String geoId, String action) {
            // Without a stored handler the event is discarded. Otherwise the stored handler
            // receives a map with the keys geoId and action.
            if (mOnReportHandler != null) {
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("geoId", geoId);
                dataMap.put("action", action);
                CallbackUtil.replySuccess(mOnReportHandler, dataMap);
            }
        }
    };
    private IThingGeoFenceOperate operate;
    /**
     * Set by setGeoFenceCallback. A later call replaces it, so only the most recent page callback
     * receives reports.
     */
    private CompletionHandler<Object> mOnReportHandler;

    public H5GeoFenceJSComponent(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * Copies id, latitude, longitude and radius into the SDK LocationInfo. A null bean gives null,
     * which addGeoFence answers as a failure.
     */
    private LocationInfo geoBeanToLocation(GeoBean bean) {
        if (bean == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.setGeoFenceId(bean.getId());
        info.setLat(bean.getLat());
        info.setLng(bean.getLng());
        info.setGeoFenceRadius(bean.getRadius());

        return info;
    }

    /**
     * Double-checked on the class lock so concurrent first calls run the plugin lookup once per
     * component. After that, operate is reused and the provider keeps the geoFence instance set
     * here.
     */
    private void initGeoFencePlugin() {

        if (operate == null) {
            synchronized (H5GeoFenceJSComponent.class) {
                if (operate == null) {
                    IThingGeoFenceOperatePlugin thingGeoFenceOperatePlugin = PluginManager.service(IThingGeoFenceOperatePlugin.class);
                    operate = thingGeoFenceOperatePlugin.getGeoFenceOperateInstance();

                    IThingGeoFencePlugin geoFencePlugin = PluginManager.service(IThingGeoFencePlugin.class);
                    geoFencePlugin.getGeoFenceProvider().setGeoFenceInstance(geoFence);
                }
            }
        }
    }

    /**
     * Parses the payload as a JSON array of GeoBean and registers them all in one addGeofenceList
     * call. Success is replied as soon as that call returns, with no per-fence result. A payload
     * that parses to null is answered as a failure.
     */
    @JavascriptInterface
    public void addAllGeoFence(Object data, final CompletionHandler<Object> handler) {
        initGeoFencePlugin();
        List<GeoBean> geoBeans = JSON.parseArray(data.toString(), GeoBean.class);
        if (geoBeans == null) {
            CallbackUtil.replyFailure(handler, "data is null");
            return;
        }

        List<GeofenceBean> list = new ArrayList<>();

        for (GeoBean geoBean : geoBeans) {
            GeofenceBean geofenceBean = new GeofenceBean();
            geofenceBean.setGeoFenceId(geoBean.getId());
            geofenceBean.setLat(geoBean.getLat());
            geofenceBean.setLng(geoBean.getLng());
            geofenceBean.setGeoFenceRadius(geoBean.getRadius());

            // 1：进入类型，2：其他类型
            geofenceBean.setType(TextUtils.equals(geoBean.getType(), GeoType.ENTER.getType()) ? 1 : 2);
            list.add(geofenceBean);
        }

        // An empty array still reaches this call and passes an empty list.
        operate.addGeofenceList(list);
        CallbackUtil.replySuccess(handler, "");
    }

    @Override
    public String getName() {
        return "plugin.industrygeofence";
    }

    /**
     * The payload is ignored and the handler is not answered here. It is kept for report events
     * raised later.
     */
    @JavascriptInterface
    public void setGeoFenceCallback(Object data, final CompletionHandler<Object> handler) {
        initGeoFencePlugin();
        mOnReportHandler = handler;
    }

    @JavascriptInterface
    public void addGeoFence(Object data, final CompletionHandler<Object> handler) {
        initGeoFencePlugin();
        GeoBean geoBean = JSON.parseObject(data.toString(), GeoBean.class);

        LocationInfo locationInfo = geoBeanToLocation(geoBean);
        if (locationInfo == null) {
            CallbackUtil.replyFailure(handler, "geoBean is null");
            return;
        }
        // Computed after the null check, because geoBean is null whenever locationInfo is. A type
        // equal to the GeoType.ENTER value maps to 1, and any other value maps to 2.
        int type = TextUtils.equals(geoBean.getType(), GeoType.ENTER.getType()) ? 1 : 2;
        operate.addGeoFence(type, locationInfo, new OnThingGeoFenceStatusListener() {
            @Override
            public void onFail(Exception e) {
                CallbackUtil.replyFailure(handler, e.getLocalizedMessage());
            }

            @Override
            public void onSuccess() {
                CallbackUtil.replySuccess(handler, "");
            }
        });
    }

    @JavascriptInterface
    public void removeAllGeoFence(Object data, final CompletionHandler<Object> handler) {
        initGeoFencePlugin();
        // Clears every fence registered through operate. The listener turns the outcome into a
        // success or failure reply.
        operate.removeAllGeoFence(new OnThingGeoFenceStatusListener() {
            @Override
            public void onFail(Exception e) {
                CallbackUtil.replyFailure(handler, e.getLocalizedMessage());
            }

            @Override
            public void onSuccess() {
                CallbackUtil.replySuccess(handler, "");
            }
        });
    }


    /**
     * The host lifecycle callbacks are no-ops, so registered fences and the stored handler stay as
     * they are.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public void onHostStop() {

    }

    @JavascriptInterface
    public void removeGeoFence(Object data, final CompletionHandler<Object> handler) {
        initGeoFencePlugin();
        // Reads the "geoId" key. A payload that parses to null is answered with a failure.
        JSONObject jsonObject = JSON.parseObject(data.toString());
        if (jsonObject != null) {
            // A missing geoId yields null, which is passed on to removeGeoFence unchanged.
            String geoId = jsonObject.getString("geoId");
            operate.removeGeoFence(geoId, new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    CallbackUtil.replyFailure(handler, e.getLocalizedMessage());
                }

                @Override
                public void onSuccess() {
                    CallbackUtil.replySuccess(handler, "");
                }
            });
        } else {
            CallbackUtil.replyFailure(handler, "data is null");
        }
    }
}
