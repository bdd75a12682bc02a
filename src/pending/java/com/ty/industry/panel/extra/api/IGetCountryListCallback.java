/*
 * Result contract for a country list fetch: the converted list, or an error code and message.
 */
package com.ty.industry.panel.extra.api;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

public interface IGetCountryListCallback {

    void onSuccess(ArrayList<CountryBean> countryList);

    void onError(String errorCode, String errorMsg);
}
