/*
 * Turns a single room result from the SDK into a TRoomBean and delivers it to IFamilyDataCallback
 * wrapped in BizResponseData. Errors are forwarded unchanged.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;

public class RoomDetailCallback implements IThingRoomResultCallback {

    public IFamilyDataCallback callback;

    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }

    @Override
    public void onSuccess(RoomBean roomBean) {
        // Only the name and room id are copied, while devices, groups and background are left out.
        // The bean is built even when no callback is set.
        TRoomBean tRoomBean = new TRoomBean();
        tRoomBean.setName(roomBean.getName());
        tRoomBean.setRoomId(roomBean.getRoomId());
        if (callback != null) {
            callback.onSuccess(BizResponseData.of(tRoomBean));
        }
    }
}
