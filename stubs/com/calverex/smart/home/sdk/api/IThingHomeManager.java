/* Stand-in for the vendor home SDK's home manager: the user's homes, from the stand-in cloud (thing.m.location.list). */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;

import java.util.ArrayList;

public interface IThingHomeManager {
    void queryHomeList(IThingGetHomeListCallback callback);

    IThingHomeManager CLOUD = callback -> new Business().asyncArrayList(new ApiParams("thing.m.location.list", "1.0"),
            HomeBean.class, new Business.ResultListener<ArrayList<HomeBean>>() {
                public void onSuccess(BusinessResponse response, ArrayList<HomeBean> homes, String apiName) {
                    callback.onSuccess(homes);
                }

                public void onFailure(BusinessResponse response, ArrayList<HomeBean> homes, String apiName) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            });
}
