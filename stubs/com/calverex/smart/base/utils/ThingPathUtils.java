/*
 * Stand-in for the vendor path helper: the size in bytes of a file or folder, c() all of it, d() leaving out paths
 * that contain any of the given parts; getCacheDir() (a()) the app's cache folder, or a named folder in it.
 */
package com.calverex.smart.base.utils;

import android.content.Context;

import java.io.File;

public final class ThingPathUtils {
    private ThingPathUtils() {
    }

    public static String getCacheDir(Context context, String name) {
        File cache = context.getCacheDir();
        return (name == null ? cache : new File(cache, name)).getAbsolutePath();
    }

    public static String a(Context context, String name) {
        return getCacheDir(context, name);
    }

    public static long c(File file) {
        return d(file);
    }

    public static long d(File file, String... excluded) {
        if (file == null || !file.exists()) return 0;
        for (String part : excluded) if (file.getAbsolutePath().contains(part)) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) total += d(child, excluded);
        return total;
    }
}
