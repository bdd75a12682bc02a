/*
 * Forwards a city-lookup result from the network layer to the callback. On success, the
 * LocationCityBean is passed on unchanged; on failure, the BusinessResponse's error code and
 * message are passed on. Nothing happens when no callback is set.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

public class LocationCityCallback implements Business.ResultListener<LocationCityBean> {
    public IFamilyDataCallback callback;

    @Override
    public void onFailure(BusinessResponse businessResponse, LocationCityBean locationCityBean, String s) {
        if (callback != null) {
            // On failure, the response bean and the third argument are ignored; only the
            // BusinessResponse supplies the error.
            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, LocationCityBean locationCityBean, String s) {
        if (callback != null) {
            callback.onSuccess(locationCityBean);
        }
    }
}
