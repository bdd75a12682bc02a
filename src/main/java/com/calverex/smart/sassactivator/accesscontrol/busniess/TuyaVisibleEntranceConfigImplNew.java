/*
 * Polls for a public entrance device after install by swapping in a different device query, while
 * the inherited timeout, two-second polling and dedup logic stay unchanged. Each reply describes
 * one device, which is turned into a one-element list and posted as message 9.
 */
package com.calverex.smart.sassactivator.accesscontrol.busniess;

import androidx.annotation.Nullable;

import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceConfigResultBean;
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataCallBack;
import com.calverex.smart.sassactivator.accesscontrol.data.ThingAIPadActivatorBuilder;
import com.calverex.smart.sassactivator.accesscontrol.manager.DataManager;

import java.util.ArrayList;

public class TuyaVisibleEntranceConfigImplNew extends TuyaAIPadConfigImpl {
    String projectId;
    public TuyaVisibleEntranceConfigImplNew(ThingAIPadActivatorBuilder builder) {
        super(builder);
        // Taken from the builder after super returns. Polling begins only when start is called.
        projectId = builder.getProjectId();
    }

    @Override
    protected void requestDeviceConfig(String taskId, String roomId) {
        // The room id and this project id are sent. The inherited taskId argument is ignored.
        DataManager.INSTANCE.getDevListByToken(roomId, projectId, new AbsDataCallBack<VisibleEntranceConfigResultBean>() {
            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMsg) {
                sendErrorMessage(8, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(@Nullable VisibleEntranceConfigResultBean response) {
                if (response == null) {
                    // Nothing is posted for a null response, so the poll chain stops and only the
                    // timeout remains.
                    return;
                }

                ArrayList<GwDevResp> devList = new ArrayList<>();
                GwDevResp gwDevRespBean = new GwDevResp();
                gwDevRespBean.setId(response.getDeviceId());
                // gwId mirrors the device id, because the parent skips any gwId it has already
                // seen.
                gwDevRespBean.setGwId(response.getDeviceId());
                gwDevRespBean.setUuid(response.getUuid());
                gwDevRespBean.setName(response.getDeviceName());
                gwDevRespBean.setOwnerId(response.getOwnerId());
                devList.add(gwDevRespBean);

                sendResultMessage(9, devList);
            }
        });
    }
}
