/* Stand-in for the vendor audio engine's listener. */
package com.calverex.smart.audioengine.callback;

public abstract class ThingAudioEngineListener {
    public void onError(int error) {
    }
}
