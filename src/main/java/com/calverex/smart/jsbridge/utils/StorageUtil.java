package com.calverex.smart.jsbridge.utils;

import android.content.Context;

import java.io.File;

/** The web container's storage folder: the app's files folder, with a trailing separator. */
public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getStorageDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
