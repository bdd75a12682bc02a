/* Stand-in for the camera SDK's contract of pages that turn their content without a real rotation. */
package com.calverex.smart.camera.base.pad;

public interface FakeConfigurator {
    void fakeConfigurationChanged(boolean isScreenInverted);
}
