/* Stand-in for the vendor MQTT connection settings. */
package com.calverex.smart.android.config.bean;

public class MqttConnectConfig {
    public String appTag;
    public String accessId;
    public String appSercet;
    public String uid;
    public String terminalId;
    public String token;
    public String timestamp;
    public ConnectMethod connectMethod;
    private boolean canUseSSL;

    public void setCanUseSSL(boolean canUseSSL) {
        this.canUseSSL = canUseSSL;
    }

    public boolean isCanUseSSL() {
        return canUseSSL;
    }

    public static class ConnectMethod {
        public String serverUrl;
        public int port;
    }
}
