package com.calverex.industry.sdf;

import com.calverex.industry.sdf.bean.SdfResponse;
import com.calverex.industry.sdf.bean.SdfResultListener;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards success and failure as they are to listener, which has to be assigned before any result
 * arrives.
 */
class SdfUtils$4 implements Callback {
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
