/*
 * Fetches the host whitelist when asked and, if requested, then has the webview component load the
 * page with a supplied header. doAction unpacks the bridge parameters and calls requestWhitList,
 * which creates its BrowserBusiness the first time it is needed and registers this component for
 * lifecycle events at that moment. onHostDestroy then releases that business object when the host
 * page is torn down.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.R;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.Map;

public class WhiteListComponent implements INativeComponent, LifecycleEventListener {

    BrowserBusiness mBrowserBusiness;

    @Override
    public Object doAction(final HybridContext context, int functionId, Object params) {
        // Only the whitelist-request action with non-null params is handled. Params must be a
        // two-element Object[] of [needFresh, header]; any other length is silently ignored.
        if (functionId == R.id.whitelist_request_list_action && params != null) {
            final boolean needFresh;
            final Map<String, String> header;
            Object[] objects = (Object[]) params;
            if (objects.length == 2) {
                needFresh = (boolean) objects[0];
                header = (Map<String, String>) objects[1];
                requestWhitList(context, needFresh, header);
            }
        }
        // Always returns null, since the result arrives later through the request callback.
        return null;
    }


    public void requestWhitList(final HybridContext context, final boolean needFresh,
                                final Map<String, String> header) {
        // Lazy creation means the lifecycle listener is registered once, together with the
        // business object it will later destroy.
        if (mBrowserBusiness == null) {
            mBrowserBusiness = new BrowserBusiness();
            context.addLifecycleEventListener(this);
        }
        // Both callbacks load the page when needFresh is set, so the page loads whether the fetch
        // fails or succeeds. Only success replaces the stored whitelist; after a failure, the
        // previously stored data stays in use for host matching.
        mBrowserBusiness.getHostWhiteList(new Business.ResultListener<WhiteListData>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData,
                                  String errorMsg) {
                if (needFresh) {
                    context.getComponentManager().doAction(
                            R.id.webview_component, R.id.webview_load_header_action, header);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData,
                                  String s) {
                WhiteListDataManageUtils.updateWhiteListData(whiteListData);
                if (needFresh) {
                    context.getComponentManager().doAction(
                            R.id.webview_component, R.id.webview_load_header_action, header);
                }
            }
        });
    }

    @Override
    public int getId() {
        return R.id.whitelist_component;
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        // The business object is null if no whitelist request was ever made.
        if(mBrowserBusiness != null){
            mBrowserBusiness.onDestroy();
        }
    }



}
