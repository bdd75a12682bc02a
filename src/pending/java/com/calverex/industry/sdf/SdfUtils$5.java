package com.calverex.industry.sdf;

import com.calverex.industry.sdf.bean.SdfResponse;
import com.calverex.industry.sdf.bean.SdfResultListener;

import org.jetbrains.annotations.NotNull;

/**
 * Relays both results directly to listener. The field must be non-null by the time the call
 * finishes.
 */
class SdfUtils$5 implements Callback {
    SdfResultListener listener;

    @Override
    public void onSuccess(@NotNull Call call, @NotNull SdfResponse response) {
        listener.onSuccess(response);
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull SdfResponse response) {
        listener.onFailure(response);
    }
}
