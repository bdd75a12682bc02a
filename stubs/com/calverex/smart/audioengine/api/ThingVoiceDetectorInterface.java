/* Stand-in for the vendor voice detector contract. */
package com.calverex.smart.audioengine.api;

import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

public interface ThingVoiceDetectorInterface {
    int create();

    /** PCM format, detection mode, and the voice (start) and silence (end) spans in milliseconds. */
    int initialize(int sampleRate, int channels, int format, int mode, int startMs, int endMs);

    int enableAudioArichmetic(String params);

    int start(ThingVoiceDetectorListener listener);

    int stop();

    int destroy();
}
