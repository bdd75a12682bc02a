/*
 * Bridges a Boolean business callback into a Result's two LiveData values. On failure it posts a
 * failed NetworkState built from the response's error code and message. On success it posts
 * SUCCESS and then the data.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;

class BooleanResultListener implements Business.ResultListener<Boolean> {
    /**
     * Must be assigned before any callback fires, because both handlers dereference it.
     */
    Result result;

    @Override
    public void onFailure(BusinessResponse bizResponse, Boolean data, String error) {
        result.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, Boolean data, String error) {
        result.networkState.postValue(NetworkState.SUCCESS);
        result.t.postValue(data);
    }
}
