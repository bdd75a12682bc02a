package com.tuya.smart.microapp.jscomponent.plugin;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.jscomponent.util.PageUtil;
import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * h5 和 native 交互的桥梁.
 */
public class MicroAppJSComponent extends JSComponent {

    private static final String OEM_SAAS_HOST = "oem_saas_host";

    public MicroAppJSComponent(HybridContext context) {
        super(context);
    }

    @JavascriptInterface
    public ResponseData openUrl(Object params) {
        ResponseData result = new ResponseData();
        if (null != mContext) {
            String host = PreferencesUtil.getString(OEM_SAAS_HOST);
            String targetUrl = "https://"+host + params.toString();
            if (!isOnHost(targetUrl, host)) {
                result.setSuccess(false);
                return result;
            }
            result.setSuccess(true);
            PageUtil.openMicroApp(mContext, targetUrl);
        } else {
            ErrorResponseData data = new ErrorResponseData();
            data.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            result = data;
        }
        return result;
    }

    @Override
    public String getName() {
        return "plugin.microapp";
    }

    private static boolean isOnHost(String url, String host) {
        if (host == null) {
            return false;
        }
        String authority = Uri.parse(url).getAuthority();
        // Compares the whole authority, so a user-info part or a port also makes the match fail,
        // and a null host fails at once.
        return authority != null && authority.equalsIgnoreCase(host);
    }
}
