/*
 * Exposes map controls to H5 pages under the bridge name plugin.industrymap and hands each request
 * to the shared MapControlManager.instance. Most bridge methods parse the payload with fastjson
 * inside a Runnable posted through mContext.runOnUiThread, so map calls run on the UI thread and
 * parse errors are caught there. Replies go out through CallbackUtil for Object handlers, or as a
 * JSON-serialised ResponseData string for String handlers. Markers follow a fixed chain:
 * markerList parses the list, loadUrlToData picks the icon, changeMarkBean builds the options, and
 * doAddMarkers draws them and replies with the drawn markers.
 */
package com.privivel.map.h5.jscomponent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.privivel.map.h5.R;
import com.privivel.map.h5.base.bean.CircleBean;
import com.privivel.map.h5.base.bean.LocationBean;
import com.privivel.map.h5.base.bean.MarkBean;
import com.privivel.map.h5.base.bean.ZoomMapResult;
import com.privivel.map.h5.base.manager.MapControlManager;
import com.privivel.map.h5.utils.CallbackUtil;
import com.calverex.sdk.blelib.utils.ListUtils;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.geocode.callback.OnRegeocodeListener;
import com.calverex.smart.map.inter.IIndustryMapMarker;
import com.calverex.smart.map.inter.IndustryMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * H5地图
 */
public class H5MapJSComponent extends JSComponent {

    private static final String TAG = "H5MapJSComponent";
    /**
     * Default marker icon, decoded once when the component is built. It is used whenever the first
     * marker in a request has no URL.
     */
    private Bitmap bmMarkerBt = null;

    public H5MapJSComponent(HybridContext hybridContext) {
        super(hybridContext);
        bmMarkerBt = BitmapFactory.decodeResource(hybridContext.getResources(),
                R.drawable.thing_map_ic_default_location_marker);
    }

    @Override
    public String getName() {
        return "plugin.industrymap";
    }

    /**
     * 创建标记
     *
     * @param bmMarkerBt 标记bitmap
     * @return List<IndustryMapMarkerOptions>
     */
    private List<IndustryMapMarkerOptions> changeMarkBean(List<MarkBean> markBeans, Bitmap bmMarkerBt) {
        // Keeps the input order and gives every marker the same icon bitmap. Only lat, lng and id
        // are copied from each bean.
        List<IndustryMapMarkerOptions> markersList = new ArrayList<>();
        for (MarkBean bean : markBeans) {

            IndustryMapMarkerOptions marker = new IndustryMapMarkerOptions();

            marker.setLatitude(bean.getLat());
            marker.setLongitude(bean.getLng());
            marker.setIndustryId(bean.getId());
            marker.icon = bmMarkerBt;

            markersList.add(marker);
        }
        return markersList;
    }

    /**
     * 获取当前地图类型
     *
     * @return 返回地图类型
     */
    @JavascriptInterface
    public ResponseData getMapProvider(Object data) {
        // Answers synchronously on the bridge thread instead of posting to the UI thread. The
        // provider string depends only on isLocationShown: true gives google, false gives amap.
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if (MapControlManager.instance.isLocationShown()) {
            responseData.setData("google");
        } else {
            responseData.setData("amap");
        }
        return responseData;
    }

    //当前定位位置
    @JavascriptInterface
    public void getCurrentLocationInfo(Object data, final CompletionHandler<Object> handler) {
        // A null location from the manager throws on getLat, and the catch turns that into a
        // failure reply.
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationInfo info = MapControlManager.instance.getLocationInfo();
                    LocationBean locationInfo = new LocationBean(info.getLat(), info.getLng());
                    CallbackUtil.replySuccess(handler, locationInfo);
                } catch (Exception e) {
                    CallbackUtil.replyFailure(handler, e.getMessage());
                }
            }
        });
    }

    /**
     * 重置地图位置
     */
    @JavascriptInterface
    public void location(Object data, final CompletionHandler<Object> handler) {
        // The handler is never answered, and exceptions from resetCamera are discarded.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MapControlManager.instance.resetCamera();
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    @JavascriptInterface
    public void clearMarkers(Object data, final CompletionHandler<Object> handler) {
        // Same pattern as location: the map is cleared and no reply is sent either way.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MapControlManager.instance.clear();
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * 添加圆形区域
     */
    @JavascriptInterface
    public void addCircle(Object data, final CompletionHandler<Object> callback) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A payload that does not parse into CircleBean throws here and is answered as
                    // a failure. On success, the string returned by addCircle is sent back as the
                    // data.
                    CircleBean circle = JSON.parseObject(data.toString(), CircleBean.class);
                    String result = MapControlManager.instance.addCircle(circle);

                    CallbackUtil.replySuccess(callback, result);
                } catch (Exception e) {
                    CallbackUtil.replyFailure(callback, e.getMessage());
                }
            }
        });

    }

    @JavascriptInterface
    public void removeCircle(Object data, final CompletionHandler<Object> callback) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null parse result throws on getString and is answered as a failure. A
                    // missing id passes null to removeCircle.
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    String id = jsonObject.getString("id");
                    MapControlManager.instance.removeCircle(id);

                    CallbackUtil.replySuccess(callback, "");
                } catch (Exception e) {
                    CallbackUtil.replyFailure(callback, e.getMessage());
                }
            }
        });
    }

    /**
     * 移动地图中心
     *
     * @param data lat、lng、animate
     */
    @JavascriptInterface
    public void moveToCenter(Object data, final CompletionHandler<Object> handler) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    if (jsonObject != null) {
                        // getFloat and getBoolean return boxed values, so a missing key throws on
                        // unboxing; the exception is swallowed and the camera stays put. Narrowing
                        // to float keeps about seven significant digits, so 31.2304567 becomes
                        // roughly 31.230457.
                        float lat = jsonObject.getFloat("lat");
                        float lng = jsonObject.getFloat("lng");
                        boolean animate = jsonObject.getBoolean("animate");

                        ThingMapLocation location = new ThingMapLocation();
                        location.setLatitude(lat);
                        location.setLongitude(lng);

                        MapControlManager.instance.moveCamera(location, animate);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * Only the first bean's URL decides the icon for the whole list. markBeans must be non-empty
     * because get(0) is read first, and markerList checks that. Without a URL the default bitmap
     * is used and the markers are drawn at once. With a URL, Fresco fetches and decodes the image
     * asynchronously before drawing.
     */
    public void loadUrlToData(final List<MarkBean> markBeans, final CompletionHandler<Object> handler) {
        MarkBean bean = markBeans.get(0);
        if (TextUtils.isEmpty(bean.getUrl())) {
            List<IndustryMapMarkerOptions> options = changeMarkBean(markBeans, bmMarkerBt);
            doAddMarkers(options, handler);
            return;
        }
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(bean.getUrl()))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                .getImagePipeline().fetchDecodedImage(request, mContext);
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, which
        // is why doAddMarkers posts back to the UI thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // The bitmap handed to BaseBitmapDataSubscriber is only valid during this
                // callback, so it is copied before the markers keep it. A null result gives
                // markers with a null icon rather than the default one.
                Bitmap icon = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                List<IndustryMapMarkerOptions> options = changeMarkBean(markBeans, icon);
                doAddMarkers(options, handler);
            }

            // If the fetch fails, nothing is drawn and the handler gets a failure reply.
            @Override
            protected void onFailureImpl(DataSource dataSource) {
                CallbackUtil.replyFailure(handler, "load marker image failed");
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 添加标记点标记
     *
     * @param data    List<MarkBean>
     * @param handler success、message
     */
    @JavascriptInterface
    public void markerList(Object data, final CompletionHandler<Object> handler) {
        // A null or empty list gets no reply. Parse errors and exceptions thrown synchronously by
        // loadUrlToData are answered as a failure.
        this.mContext.runOnUiThread(() -> {
            try {
                //数组循环生成Marker加入
                List<MarkBean> markBeans = JSON.parseArray(data.toString(), MarkBean.class);
                if (!ListUtils.isEmpty(markBeans)) {
                    loadUrlToData(markBeans, handler);
                }
            } catch (Exception e) {
                CallbackUtil.replyFailure(handler, e.getMessage());
                e.toString();
            }
        });
    }

    /**
     * Posts to the UI thread even when already on it, then replies with the list of markers
     * returned by drawMarkers.
     */
    public void doAddMarkers(List<IndustryMapMarkerOptions> markers, CompletionHandler<Object> callback){
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<IIndustryMapMarker> idList = MapControlManager.instance.drawMarkers(markers);
                CallbackUtil.replySuccess(callback, idList);
            }
        });
    }

    /**
     * 获取当前可视区域缩放等级
     *
     * @param data    无
     */
    @JavascriptInterface
    public void getScaleData(Object data, final CompletionHandler<String> handler) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The zoom state is wrapped in a successful ResponseData, serialised to a JSON
                    // string and passed to the handler's d method. Exceptions produce no reply.
                    ZoomMapResult aLong = MapControlManager.instance.getZoomState();
                    ResponseData responseData = new ResponseData();
                    responseData.setSuccess(true);
                    responseData.setData(aLong);
                    handler.d(JSON.toJSONString(responseData));
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * 缩放到对应的级别
     *
     * @param data    level、animate
     */
    @JavascriptInterface
    public void scale(Object data, final CompletionHandler<Object> handler) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    if (jsonObject != null) {
                        // A missing level or animate throws on unboxing and is swallowed, leaving
                        // the zoom unchanged. No reply is sent on success either.
                        float level = jsonObject.getFloat("level");
                        boolean animate = jsonObject.getBoolean("animate");
                        MapControlManager.instance.setZoom(level, animate);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    @JavascriptInterface
    public void changeAddress(Object data, final CompletionHandler<String> callback) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    // A payload that parses to null gets no reply. A thrown exception, such as a
                    // missing lat unboxing null, is answered through replyStringFailure.
                    if (jsonObject != null) {
                        float lat = jsonObject.getFloat("lat");
                        float lng = jsonObject.getFloat("lng");
                        // a(String) answers the callback, wrapping the result in
                        // ResponseData. b() sends a failure.
                        MapControlManager.instance.reverseGeocode(lat, lng, new OnRegeocodeListener() {
                            @Override
                            public void a(String s) {
                                try {
                                    ResponseData responseData = new ResponseData();
                                    responseData.setSuccess(true);
                                    responseData.setData(s);
                                    callback.d(JSON.toJSONString(responseData));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void b() {
                                replyStringFailure(callback);
                            }
                        });
                    }
                } catch (Exception e) {
                    replyStringFailure(callback);
                }
            }
        });
    }

    /**
     * Sends a ResponseData with success false and no data, serialised as JSON, in the same shape
     * that String handlers get on success.
     */
    private void replyStringFailure(CompletionHandler<String> callback) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(false);
        callback.d(JSON.toJSONString(responseData));
    }

    /**
     * 切换地图类型
     */
    @JavascriptInterface
    public void changeMapType(Object params, CompletionHandler<Object> handler) {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(params.toString());
                    // On success nothing is replied to the handler. A null parse result throws on
                    // getString and is answered as a failure.
                    String type = jsonObject.getString("type");
                    // A missing or non-numeric "type" makes Integer.valueOf throw
                    // NumberFormatException. It is caught and answered as a failure.
                    MapControlManager.instance.setMapType(Integer.valueOf(type));
                } catch (Exception e) {
                    CallbackUtil.replyFailure(handler, e.getMessage());
                }
            }
        });
    }
}
