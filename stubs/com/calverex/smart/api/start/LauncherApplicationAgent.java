/* Stand-in for the vendor launcher agent: tells whether this is the app's main process and hands out the app context. */
package com.calverex.smart.api.start;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.MicroContext;

public final class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    public static LauncherApplicationAgent i() {
        return INSTANCE;
    }

    /** True in the app's main process, where the SDK, MQTT and sign-in start. */
    public boolean n() {
        Application app = MicroContext.getApplication();
        if (app == null) return false;
        String process = Application.getProcessName();
        return process == null || process.equals(app.getPackageName());
    }

    public Context h() {
        return MicroContext.getApplication();
    }
}
