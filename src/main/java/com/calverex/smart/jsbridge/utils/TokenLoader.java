/* Stand-in for the JS bridge's web-token loader: the page then loads with the default request headers. */
package com.calverex.smart.jsbridge.utils;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public class TokenLoader {
    public void load(HybridContext context) {
        if (context.getContainerInstance() != null) {
            context.getContainerInstance().loadUrlWithDefaultHeaders(context, context.getContainerInstance().getUrl());
        }
    }
}
