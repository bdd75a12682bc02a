/* Stand-in for the vendor source of the session and MQTT settings the device core connects with. */
package com.calverex.smart.android.config.api;

import com.calverex.smart.android.config.bean.BaseConfigInfo;
import com.calverex.smart.android.config.bean.MqttConnectConfig;

public interface IThingGetBaseConfig {
    BaseConfigInfo getBaseConfigInfo();

    MqttConnectConfig getMqttConfigInfo();

    boolean isConnect();
}
