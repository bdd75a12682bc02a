/* Stand-in for the vendor audio engine (a native library): built, then initialised with the app; it keeps no state of its own here. */
package com.calverex.smart.audioengine;

import android.app.Application;

import com.calverex.smart.audioengine.callback.ThingAudioEngineListener;

public final class ThingAudioEngineManager {
    private static boolean built;
    private static ThingAudioEngineManager instance;

    public static final class Builder {
        public void build() {
            built = true;
        }
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static synchronized void init(Application app) {
        if (!built) throw new IllegalStateException("audio engine not built");
        if (instance == null) instance = new ThingAudioEngineManager();
    }

    public static ThingAudioEngineManager getInstance() {
        return instance;
    }

    public void initAudioEngine(ThingAudioEngineListener listener) {
    }
}
