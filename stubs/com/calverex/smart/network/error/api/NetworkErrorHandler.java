/* Stand-in for the vendor network-error handler: shows the server's message (or its code) as a toast. */
package com.calverex.smart.network.error.api;

import android.content.Context;

import com.calverex.smart.utils.ToastUtil;

public final class NetworkErrorHandler {
    private NetworkErrorHandler() {
    }

    public static void handleError(Context context, String code, String msg) {
        ToastUtil.showToast(context, msg == null || msg.isEmpty() ? code : msg);
    }

    public static void b(Context context, String code, String msg) {
        handleError(context, code, msg);
    }
}
