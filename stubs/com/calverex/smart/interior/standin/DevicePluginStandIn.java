/*
 * Stand-in for the vendor device and MQTT plugins: device data from the stand-in cloud (thing.m.device.get), and
 * the device core's MQTT connection (CloudMqttClient).
 */
package com.calverex.smart.interior.standin;

import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.IThingDeviceDataManager;
import com.calverex.smart.interior.device.IThingSmartDeviceManager;
import com.calverex.smart.interior.mqtt.IThingMqttServer;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DevicePluginStandIn implements IThingDevicePlugin, IThingMqttPlugin, IThingDeviceDataManager,
        IThingSmartDeviceManager {
    public IThingDeviceDataManager getDataInstance() {
        return this;
    }

    public IThingSmartDeviceManager getThingSmartDeviceInstance() {
        return this;
    }

    public IThingMqttServer getMqttServerInstance() {
        return CloudMqttClient.INSTANCE;
    }

    public void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
        CloudApi.call("thing.m.device.get", DeviceBean.class, new Object[]{"devId", devId}, callback::onSuccess, callback::onError);
    }

    public void startServerService() {
        CloudMqttClient.INSTANCE.connect();
    }

    public void stopServerService() {
        CloudMqttClient.INSTANCE.close();
    }
}
