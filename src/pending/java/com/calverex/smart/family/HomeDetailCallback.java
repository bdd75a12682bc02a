/*
 * Converts one home returned by the home plugin into a FamilyBean through useCase and passes
 * BizResponseData.a of it to the callback; errors are forwarded unchanged.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public class HomeDetailCallback implements IThingHomeResultCallback {
    public IFamilyDataCallback callback;
    public FamilyUseCaseImpl useCase;

    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess(HomeBean homeBean) {
        if (callback != null) {
            // useCase must be set before a success arrives, because the conversion goes through
            // it.
            callback.onSuccess(BizResponseData.a(FamilyUseCaseImpl.convertHome(useCase,homeBean)));
        }
    }
}
