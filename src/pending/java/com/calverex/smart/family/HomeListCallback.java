/*
 * Converts the home plugin's list of homes into FamilyBeans through useCase and passes
 * BizResponseData.a of that list to the callback. Errors are forwarded with their code and message
 * unchanged.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeListCallback implements IThingGetHomeListCallback {
    public IFamilyDataCallback callback;
    public FamilyUseCaseImpl useCase;
    /**
     * 获取家庭列表成功
     *
     * @param homeBeans 家庭列表
     */
    @Override
    public void onSuccess(List<HomeBean> homeBeans) {
        List<FamilyBean> families = new ArrayList<>();
        // Every home is converted, even when no callback is set, and the input order is kept; an
        // empty input gives an empty family list.
        for (HomeBean home : homeBeans) {
            families.add(FamilyUseCaseImpl.convertHome(useCase,home));
        }

        if (callback != null) {
            callback.onSuccess(BizResponseData.a(families));
        }
    }

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onError(String code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
