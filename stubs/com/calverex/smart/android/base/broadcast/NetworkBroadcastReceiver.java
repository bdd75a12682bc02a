/* Stand-in for the vendor network-change receiver of the MQTT connection; the stand-in connection polls, so nothing to watch. */
package com.calverex.smart.android.base.broadcast;

public final class NetworkBroadcastReceiver {
    private NetworkBroadcastReceiver() {
    }

    public static void registerReceiver(String host) {
    }
}
