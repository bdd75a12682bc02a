/*
 * Sends the country list request for a given locale and hands the parsed array of response beans
 * to a result listener.
 */
package com.ty.industry.panel.extra.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.ty.industry.panel.extra.bean.CountryDataRespBean;

import java.util.ArrayList;

public class CountryListBusiness extends Business {
    private static final String TUYA_GET_COUNTRY_LIST = "tuya.m.country.list";

    public CountryListBusiness() {
    }

    public void queryCountryList(String locale, ResultListener<ArrayList<CountryDataRespBean>> listener) {
        L.d("Business", "queryCountryList: queryCountryList");
        // Request uses API version 3.0 and carries the caller's locale.
        ApiParams apiParams = new ApiParams("tuya.m.country.list", "3.0", locale);
        // No user session is required for this request.
        apiParams.setSessionRequire(false);
        // The response is parsed as an array of CountryDataRespBean and reported asynchronously to
        // the listener.
        this.asyncArrayList(apiParams, CountryDataRespBean.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
