/* Stand-in for the camera SDK's answer to "may this page go on": stop what runs and go on, or stay. */
package com.calverex.smart.camera.base.callback;

public class RecordCallback {
    public void onStop() {
    }

    public void onContinue() {
    }
}
