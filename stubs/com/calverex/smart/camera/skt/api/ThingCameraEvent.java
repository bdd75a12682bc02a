/* Stand-in for the camera SDK's events sent to a camera (preview, mute, speaker, clarity). */
package com.calverex.smart.camera.skt.api;

public final class ThingCameraEvent {
    public static final String PREVIEW = "preview";
    public static final String MUTE = "mute";
    public static final String SET_SPEAKER = "setSpeaker";
    public static final String SET_VIDEO_CLARITY = "setVideoClarity";

    private ThingCameraEvent() {
    }
}
