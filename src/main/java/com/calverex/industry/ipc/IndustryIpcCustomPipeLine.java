/*
 * Pipeline task that, once a camera UI service can be obtained, rewrites the signed-in user's
 * stored record and then hands the camera panel a fixed list of settings menu items. The user step
 * clears any e-mail, sets the user name to the account id kept in the key-value store and saves
 * the record back. The menu step builds twelve setting keys, each flagged false, and passes them
 * to the service in one call.
 */
package com.calverex.industry.ipc;

import android.text.TextUtils;

import com.calverex.iotapp.common.kv.KvManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

import java.util.ArrayList;
import java.util.List;

public class IndustryIpcCustomPipeLine extends AbsPipelineTask {

    @Override
    public void run() {
        //IPC面板自定义region

        AbsCameraUiService absCameraUiService = MicroServiceManager.b().a(AbsCameraUiService.class.getName());
        // Returning here skips both the user rewrite and the menu setup, since both come after
        // this check.
        if (absCameraUiService == null) {
            return;
        }


        // Clear the e-mail and use the stored account id as the user name
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getEmail())) {
                user.setEmail("");
            }
            // A missing account id reads as an empty string, so a user with a non-empty name ends
            // up with an empty user name.
            String account_id = KvManager.getString("account_id", "");
            if (!TextUtils.equals(user.getUsername(), account_id)) {
                user.setUsername(account_id);
            }
            // The record is saved whenever a user exists, even when neither field changed.
            ThingHomeSdk.getUserInstance().saveUser(user);
        }


        //菜单配置项
        List<ThingCameraSettingConfigBean> list = new ArrayList<>();
        list.add(new ThingCameraSettingConfigBean("cameraSetting_autoItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_networkItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_thirdPartyItem", false));
        list.add(new ThingCameraSettingConfigBean("CameraSetting_notification", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_thirdPartyHeaderItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_offlineCfgItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_feedbackCfgItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_shareDeviceCfgItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_addToHomeCfgItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_tuyaMall", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_gatewaySectionHeaderCfgItem", false));
        list.add(new ThingCameraSettingConfigBean("cameraSetting_gatewayCfgItem", false));
        absCameraUiService.configCameraSettingCustomItem(list);


    }
}
