/*
 * Native bridge component that, when asked with its load action, requests a white list through
 * BrowserBusiness and stores it on success. When the caller's save flag is set, it forwards the
 * caller's map to another component whether the request succeeds or fails. The business object is
 * created on the first load, and the component registers for host lifecycle events at that moment
 * so that onHostDestroy can release it.
 */
package com.calverex.smart.jsbridge.core;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.Map;

public class WhiteListComponent implements INativeComponent, LifecycleEventListener {

    BrowserBusiness business;

    @Override
    public Object handleAction(HybridContext context, int action, Object params) {
        // Any other action id, or missing params, is ignored; this method returns null in every
        // case, so callers get no result back.
        if (action != R.id.a0 || params == null) {
            return null;
        }
        // params is expected to be { Boolean, Map<String, String> }
        Object[] objects = (Object[]) params;
        // A params array of any other length is dropped without loading.
        if (objects.length != 2) {
            return null;
        }
        loadWhiteList(context, (Boolean) objects[0], (Map<String, String>) objects[1]);
        return null;
    }

    public void loadWhiteList(final HybridContext context, final boolean save, final Map<String, String> map) {
        // The BrowserBusiness is created only on the first load, so the lifecycle listener is
        // added once and later loads reuse the same instance.
        if (business == null) {
            business = new BrowserBusiness();
            context.addLifecycleListener(this);
        }
        business.requestWhiteList(new Business.ResultListener<WhiteListData>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String errorCode) {
                // On failure the stored white list is left unchanged, yet the forward still runs.
                if (save) {
                    context.getNativeComponentManager().callComponent(R.id.S, R.id.W, map);

                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                // The new list is stored before the forward call runs.
                WhiteListDataManageUtils.updateWhiteList(whiteListData);
                if (save) {
                    context.getNativeComponentManager().callComponent(R.id.S, R.id.W, map);
                }
            }
        });
    }

    @Override
    public int getId() {
        return R.id.Z;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // The null check covers a destroy that arrives before any load has created the business.
        if (business != null) {
            business.onDestroy();
        }

    }

    @Override
    public void onHostStop() {

    }
}
