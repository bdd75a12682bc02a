/*
 * Builds a new map of common request headers on each call. Language is sent twice, and area and
 * country codes come from the current user, or "" when there is none. The token is read under
 * "web_token_key" from the "h5_container" store through SecuritySharePreferencesUtil, with "" as
 * the default. An envtag header is added only in a debug environment when the debug config service
 * exists and returns a non-empty tag.
 */
package com.calverex.smart.jsbridge.utils;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求时的公共参数
 */
public class RequestHeaderUtil {

    public static Map<String, String> getRequestHeaders() {
        Map<String, String> header = new HashMap<>();
        User user = ThingHomeSdk.getUserInstance().getUser();
        String areaCode = "";
        String countryCode = "";
        if (user != null) {
            // A null domain leaves the area code as "". The country code is whatever getPhoneCode
            // returns.
            areaCode = user.getDomain() != null ? user.getDomain().getRegionCode() : "";
            countryCode = user.getPhoneCode();
        }
        header.put("Accept-Language", ThingCommonUtil.getLang(ThingSdk.getApplication()));
        header.put("tuya-area-code", areaCode);
        header.put("tuya-country-code", countryCode);
        header.put("tuya-lang", ThingCommonUtil.getLang(ThingSdk.getApplication()));
        SecuritySharePreferencesUtil mantleSecuritySharePerferenceUtil = new SecuritySharePreferencesUtil(ThingSdk.getApplication(), "h5_container");
        String token = mantleSecuritySharePerferenceUtil.getString("web_token_key", "");
        header.put("tuya-token", token);

        if (AppInfoUtil.isDebugEnv()) {
            AbstractDebugConfigService debugConfigService = MicroContext.d().a(AbstractDebugConfigService.class.getName());
            if (debugConfigService != null) {
                String envTag = debugConfigService.u0();
                if (!TextUtils.isEmpty(envTag)) {
                    header.put("envtag", envTag);
                }
            }
        }
        return header;
    }
}
