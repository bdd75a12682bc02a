package com.calverex.smart.plugin.tuniaudiodetectmanager.utils;

import android.os.Build;

/** The phone's system facts the plugin sends with its requests. */
public final class SystemUtil
{
    private SystemUtil()
    {
    }

    /** The Android version of the phone, such as "15". */
    public static String c()
    {
        return Build.VERSION.RELEASE;
    }
}
