/* Part of the vendor SDK stand-ins: one api-name call to the stand-in cloud through the network stand-in. */
package com.calverex.smart.interior.standin;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

final class CloudApi {
    private CloudApi() {
    }

    /** Posts the data (alternating keys and values) to the api; the answer comes on the main thread. */
    static <T> void call(String api, Class<T> clazz, Object[] data, Consumer<T> ok, BiConsumer<String, String> fail) {
        ApiParams params = new ApiParams(api, "1.0");
        for (int i = 0; i + 1 < data.length; i += 2) params.putPostData((String) data[i], data[i + 1]);
        new Business().asyncRequest(params, clazz, new Business.ResultListener<T>() {
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                ok.accept(result);
            }

            public void onFailure(BusinessResponse response, T result, String apiName) {
                fail.accept(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }
}
