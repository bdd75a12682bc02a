/* Stand-in for the vendor hook on api-name calls; the network stand-in lets it replace a response's text. */
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.ThingHttpInterceptInfo;

public interface IThingHttpServiceInterceptListener {
    ThingHttpInterceptInfo interceptListener(String apiName, String apiVersion, Object postData);

    ThingHttpInterceptInfo responseInterceptListener(String apiName, String apiVersion, String decryptResponse);
}
