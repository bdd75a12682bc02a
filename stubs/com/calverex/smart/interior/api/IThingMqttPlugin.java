/* Stand-in for the vendor MQTT plugin. */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.mqtt.IThingMqttServer;

public interface IThingMqttPlugin {
    IThingMqttServer getMqttServerInstance();
}
