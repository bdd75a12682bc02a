/*
 * Finishes a family-creation step that delivers no payload. On success, if the request is marked
 * for completion, it rebuilds a FamilyBean from the request and the stored homeId; otherwise it
 * reports success with BizResponseData.a(null). Errors are forwarded unchanged.
 */
package com.calverex.smart.family;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CreateFamilyResultCallback implements IResultCallback {
    public IFamilyDataCallback callback;
    public CreateFamilyRequestBean requestBean;
    /**
     * Id of the home being completed; the caller sets it because IResultCallback.onSuccess carries
     * no data.
     */
    public long homeId;

    @Override
    public void onError(String code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    @Override
    public void onSuccess() {
        // requestBean is read before the callback null check, so it must be set even when no
        // listener is attached.
        if (requestBean.isForComplete()) {
            FamilyBean familyBean = new FamilyBean();
            familyBean.setHomeId(homeId);
            familyBean.setAddress(requestBean.getAddress());
            familyBean.setFamilyName(requestBean.getFamilyName());
            familyBean.setLon(requestBean.getLon());
            familyBean.setLat(requestBean.getLat());
            if (requestBean.getRooms() != null) {
                List<TRoomBean> rooms = new ArrayList<>();
                // Each requested room name becomes a TRoomBean with only its name set. Example:
                // rooms ["Kitchen", "Bedroom"] give two rooms in that order, with no ids or
                // devices.
                for (String name : requestBean.getRooms()) {
                    TRoomBean room = new TRoomBean();
                    room.setName(name);
                    rooms.add(room);
                }
                familyBean.setRooms(rooms);
            }

            if (callback != null) {
                callback.onSuccess(BizResponseData.a(familyBean));
            }
        } else {
            if (callback != null) {
                callback.onSuccess(BizResponseData.a(null));
            }
        }
    }
}
