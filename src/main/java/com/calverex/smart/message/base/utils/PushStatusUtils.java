package com.calverex.smart.message.base.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/** The master push switch as stored on the device: 1 on, 0 off; on until set. */
public final class PushStatusUtils {
    private static final String KEY = "message_push_status";

    private PushStatusUtils() {
    }

    public static int getPushStatus() {
        return PreferencesUtil.getInt(KEY, 1);
    }

    public static void setPushStatus(int status) {
        PreferencesUtil.set(KEY, status);
    }
}
