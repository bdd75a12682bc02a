/*
 * Fetches the country list from the cloud through CountryListBusiness and gives the converted list
 * to the caller's callback. After that it writes the raw response beans as JSON to a country file
 * cache on a background pool. The callback is invoked before the cache write is submitted. A
 * failed write is only printed and never reaches the callback.
 */
package com.ty.industry.panel.extra.model;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuyasmart.stencil.component.webview.thread.FixedThreadPool;
import com.tuyasmart.stencil.utils.CountryFileCaches;
import com.ty.industry.panel.extra.api.IGetCountryListCallback;
import com.ty.industry.panel.extra.bean.CountryDataRespBean;
import com.ty.industry.panel.extra.business.CountryListBusiness;
import com.ty.industry.panel.extra.utils.CountryUtils;

import java.io.IOException;
import java.util.ArrayList;

public class CountryManager {
    public CountryManager() {
    }

    /**
     * A null callback is allowed: failures are then dropped, and successes are still cached.
     */
    public void getCountryListByCloud(String locale, final IGetCountryListCallback callback) {
        CountryListBusiness business = new CountryListBusiness();
        business.queryCountryList(locale, new Business.ResultListener<ArrayList<CountryDataRespBean>>() {
            public void onFailure(BusinessResponse businessResponse, ArrayList<CountryDataRespBean> countryBeans, String s) {
                if (callback != null) {
                    // Only the response's error code and message are forwarded; the list and
                    // string arguments are ignored.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

            }

            public void onSuccess(BusinessResponse businessResponse, final ArrayList<CountryDataRespBean> countryDataRespBeans, String s) {
                if (callback != null) {
                    // The caller receives CountryBean objects converted by CountryUtils, while the
                    // cache write below stores the unconverted response beans.
                    callback.onSuccess(CountryUtils.transforToCountryBean(countryDataRespBeans));
                }

                FixedThreadPool.getInstance().execute(new Runnable() {
                    public void run() {
                        L.i("CountryManager", "run");
                        Object json = JSONArray.toJSON(countryDataRespBeans);

                        try {
                            // The file name comes from the stencil CountryUtils with flags true
                            // and false, and the JSON array text is written there; an IOException
                            // is only printed.
                            CountryFileCaches.writeFile(MicroContext.getApplication(), com.tuyasmart.stencil.utils.CountryUtils.transferFileName(MicroContext.getApplication(), true, false), json.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }
}
