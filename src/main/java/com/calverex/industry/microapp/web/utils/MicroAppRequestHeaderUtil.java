/*
 * Builds the header map sent with micro app web requests: the app language under both
 * Accept-Language and thing-lang, the stored ticket, and empty area and country codes. When the
 * web container's debug mode is on, headers from the developer kit service are copied in last, so
 * they replace any built-in header with the same name.
 */
package com.calverex.industry.microapp.web.utils;

import com.calverex.industry.devkit.api.AbsIndustryDevkitService;
import com.calverex.industry.microapp.api.MicroAppTicketUtil;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头参数处理工具
 *
 */
public class MicroAppRequestHeaderUtil {

    public static Map<String, String> buildHeaders() {
        // Each call builds a fresh map, so callers may change it without affecting others.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", ThingCommonUtil.getLang(ThingSdk.getApplication()));

        headers.put("thing-area-code", "");
        headers.put("thing-country-code", "");
        headers.put("thing-lang", ThingCommonUtil.getLang(ThingSdk.getApplication()));
        headers.put("ticket", MicroAppTicketUtil.getTicket());

        // 开发调试模式下追加调试工具提供的请求头
        if (WebContainerHelper.isDebugEnabled()) {
            AbsIndustryDevkitService devkitService = MicroServiceManager.getInstance().findService(AbsIndustryDevkitService.class.getName());
            if (devkitService != null) {
                Map<String, String> devHeaders = devkitService.getExtraHeaders();
                if (!devHeaders.isEmpty()) {
                    for (String key : devHeaders.keySet()) {
                        headers.put(key, devHeaders.get(key));
                    }
                }
            }
        }
        return headers;
    }
}
