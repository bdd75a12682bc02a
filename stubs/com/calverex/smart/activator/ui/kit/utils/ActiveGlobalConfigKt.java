/* Stand-in for the vendor activator UI kit's domain lookup: a help page's address on the stand-in cloud. */
package com.calverex.smart.activator.ui.kit.utils;

import standin.cloud.StandInCloud;
import com.calverex.smart.android.user.api.IQurryDomainCallback;

public final class ActiveGlobalConfigKt {
    private ActiveGlobalConfigKt() {
    }

    /** The address of the page kind (e.g. "faq") for the topic. */
    public static void c(String kind, String topic, IQurryDomainCallback callback) {
        callback.onSuccess(StandInCloud.baseUrl() + "/" + kind + "/" + topic);
    }
}
