/*
 * Turns the device do-not-disturb rule list into the subtitle text that the model shows on its
 * alarm do-not-disturb menu item, then reports code 100. An empty list selects one fixed string at
 * once. A non-empty list starts a second SDK request for the device do-not-disturb setting, and
 * that answer chooses between two other strings.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

class DndStatusCallback implements IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> {

    NodisturbSwitchModel model;

    DndStatusCallback() {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> arrayList) {
        // With zero rules no second request is made, so the subtitle is set and reported within
        // this callback.
        if (arrayList.size() == 0) {
            NodisturbSwitchModel nodisturbSwitchModel = this.model;
            nodisturbSwitchModel.dndStatusText = nodisturbSwitchModel.mContext.getString(R.string.Y);
            this.model.resultSuccess(100, null);
        } else {
            ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                }

                @Override
                public void onSuccess(Boolean bool) {
                    NodisturbSwitchModel nodisturbSwitchModel2 = DndStatusCallback.this.model;
                    // true selects R.string.a0 and false selects R.string.Z; getMenuList later
                    // reads this field as the subtitle of the TAG_ALARM_DND item.
                    nodisturbSwitchModel2.dndStatusText = bool.booleanValue() ? ((BaseModel) nodisturbSwitchModel2).mContext.getString(R.string.a0) : ((BaseModel) DndStatusCallback.this.model).mContext.getString(R.string.Z);
                    DndStatusCallback.this.model.resultSuccess(100, null);
                }
            });
        }
    }
}
