/*
 * Stand-in for the vendor storage helper: c() the app's cache folder (or a named folder in it), d() the app's files
 * folder, e() its external cache folder (else the cache folder), f() a byte count in KB or M (none is "0KB").
 */
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.util.Locale;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static File c(Context context, String name) {
        File cache = (context != null ? context : MicroContext.getApplication()).getCacheDir();
        return name == null ? cache : new File(cache, name);
    }

    public static String d() {
        return MicroContext.getApplication().getFilesDir().getAbsolutePath();
    }

    public static String e() {
        File external = MicroContext.getApplication().getExternalCacheDir();
        return (external != null ? external : MicroContext.getApplication().getCacheDir()).getAbsolutePath();
    }

    public static String f(long bytes) {
        if (bytes == 0) return "0KB";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }
}
