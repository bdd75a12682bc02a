/* Stand-in for the camera SDK's status kinds of a camera; PREVIEW is 2 while the preview runs. */
package com.calverex.smart.camera.skt.api;

public final class ThingCameraStatus {
    public static final String PREVIEW = "preview";

    private ThingCameraStatus() {
    }
}
