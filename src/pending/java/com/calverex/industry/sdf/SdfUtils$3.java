package com.calverex.industry.sdf;

import com.calverex.industry.sdf.bean.SdfResponse;
import com.calverex.industry.sdf.bean.SdfResultListener;

import org.jetbrains.annotations.NotNull;

/**
 * Passes both outcomes unchanged to listener. The listener field must be set before the call
 * completes.
 */
class SdfUtils$3 implements Callback {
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
