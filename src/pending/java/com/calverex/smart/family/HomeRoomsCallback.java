/*
 * Receives a loaded home from the SDK, converts its rooms through the attached
 * FamilyRoomUseCaseImpl, and passes them to IFamilyDataCallback wrapped in BizResponseData. Errors
 * pass through as they are.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public class HomeRoomsCallback implements IThingHomeResultCallback {

    public IFamilyDataCallback callback;

    public FamilyRoomUseCaseImpl useCase;

    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess(HomeBean homeBean) {
        if (callback != null) {
            // Conversion runs only when a callback is set, and useCase must be assigned first
            // because convertRooms calls through it.
            callback.onSuccess(BizResponseData.of(FamilyRoomUseCaseImpl.convertRooms(useCase, homeBean.getRooms())));
        }
    }
}
