/* Stand-in for the vendor SDK's pairing instance: a home's pairing token and room moves go to the stand-in cloud. */
package com.calverex.smart.interior.standin;

import com.calverex.smart.sdk.api.IThingActivatorGetToken;

public class ActivatorStandIn {
    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        CloudApi.call("thing.m.device.token.create", String.class, new Object[]{"homeId", homeId},
                callback::onSuccess, callback::onFailure);
    }

    /** Puts a device in a room of its home. */
    public static void moveDevice(long roomId, String devId, com.calverex.smart.sdk.api.IResultCallback callback) {
        CloudApi.call("thing.m.room.dev.add", Boolean.class, new Object[]{"roomId", roomId, "devId", devId},
                ok -> callback.onSuccess(), callback::onError);
    }
}
