/*
 * Builds a fresh, mutable header map for micro app page loads from the current user, the app
 * language and the stored web ticket. In debug builds it also adds an environment tag.
 */
package com.tuya.smart.microapp.utils;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.utils.AppInfoUtil;
import com.tuya.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.Map;

public class MicroAppRequestHeaderUtil {

    public static Map<String, String> generateHeader() {
        Map<String, String> header = new HashMap<>();
        String countryCode = "";
        String areaCode = "";
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Without a user, or with a user that has no domain, the area code stays empty. The
        // country code stays empty only when there is no user.
        if (user != null) {
            areaCode = user.getDomain() != null ? user.getDomain().getRegionCode() : "";
            countryCode = user.getPhoneCode();
        }
        header.put("Accept-Language", TyCommonUtil.getLang(TuyaSdk.getApplication()));
        header.put("tuya-area-code", areaCode);
        header.put("tuya-country-code", countryCode);
        header.put("tuya-lang", TyCommonUtil.getLang(TuyaSdk.getApplication()));
        // Reads the same preferences file and key that TicketUtil writes, spelled out here as
        // literals, so the two must change together. With no saved ticket the value is the empty
        // default.
        header.put("ticket", new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), "micro_app_container").getStringValue("web_ticket_key", ""));
        if (AppInfoUtil.isDebug()) {
            String envTag;
            AbstractDebugConfigService abstractDebugConfigService = (AbstractDebugConfigService)
                    MicroContext.getServiceManager().findServiceByInterface(AbstractDebugConfigService.class.getName());
            // The tag is added only when the debug config service is registered and returns a
            // non-empty tag.
            if (abstractDebugConfigService != null && !TextUtils.isEmpty(envTag = abstractDebugConfigService.getEnvTag())) {
                header.put("envtag", envTag);
            }
        }
        return header;
    }
}
