/*
 * Stand-in for the camera SDK's constants: the SDK that plays a device. The stand-in cameras (category "sp") play
 * through the P2P SDK (2); any other device has no P2P stream (1).
 */
package com.calverex.smart.camera.ipccamerasdk.utils;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class CameraConstant {
    private CameraConstant() {
    }

    public static int getSdkProvider(DeviceBean device) {
        return "sp".equals(device.getCategory()) ? 2 : 1;
    }
}
