/*
 * Rewrites decrypted responses for two API names so that each exact "shareInfo":{"isShare":true}
 * fragment becomes false, and leaves requests untouched. A null return lets the original data
 * pass, and a returned ThingHttpInterceptInfo carries the replacement text.
 */
package com.calverex.industry.device.intercept

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.IThingHttpServiceInterceptListener
import com.calverex.smart.android.user.bean.ThingHttpInterceptInfo

class IndustryHttpIntercept : IThingHttpServiceInterceptListener {

    companion object {
        private const val TAG = "industry-device.IndustryHttpIntercept"
    }

    /**
     * Returns null for every request, so outgoing post data is never changed.
     */
    override fun interceptListener(apiName: String?, apiVersion: String?, postData: Any?): ThingHttpInterceptInfo? {
        return null
    }

    override fun responseInterceptListener(apiName: String?, apiVersion: String?, decryptResponse: String?): ThingHttpInterceptInfo? {
        StringBuilder().append("responseInterceptListener apiName:").append(apiName)
            .append(" apiVersion:").append(apiVersion)
        if ("smartlife.m.api.batch.invoke" == apiName
            || "smartlife.m.device.get" == apiName
        ) {
            // For a batch, the body must contain both the device.get call marker and the share
            // fragment. The replace then changes every matching fragment in the whole body,
            // including those of other calls in the batch.
            if ("smartlife.m.api.batch.invoke" == apiName
                && decryptResponse != null && decryptResponse.contains(
                    "\"a\":\"smartlife.m.device.get\""
                ) && decryptResponse.contains(
                    "\"shareInfo\":{\"isShare\":true}"
                )
            ) {
                L.i(TAG, "responseInterceptListener API_NAME_API_BATCH_INVOKE")
                val rewrittenResponse = decryptResponse.replace(
                    "\"shareInfo\":{\"isShare\":true}", "\"shareInfo\":{\"isShare\":false}"
                )
                val interceptInfo = ThingHttpInterceptInfo()
                interceptInfo.response = rewrittenResponse
                return interceptInfo
            } else if ("smartlife.m.device.get" == apiName && decryptResponse != null
                && decryptResponse.contains(
                    "\"shareInfo\":{\"isShare\":true}"
                )
            ) {
                // Matching is on exact text, so a spaced variant such as "isShare": true is left
                // as it is.
                L.i(TAG, "responseInterceptListener API_NAME_DEVICE_GET")
                val rewrittenResponse = decryptResponse.replace(
                    "\"shareInfo\":{\"isShare\":true}", "\"shareInfo\":{\"isShare\":false}"
                )
                val interceptInfo = ThingHttpInterceptInfo()
                interceptInfo.response = rewrittenResponse
                return interceptInfo
            }
        }
        // Other API names, a null body, or a body without the fragment all end here.
        return null
    }
}
