package com.calverex.industry.sdf;

import com.calverex.industry.sdf.bean.SdfResponse;
import com.calverex.industry.sdf.bean.SdfResultListener;

import org.jetbrains.annotations.NotNull;

/**
 * Hands each result to listener without change, so listener has to be set before completion.
 */
class SdfUtils$6 implements Callback {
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
