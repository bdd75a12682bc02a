/* Stand-in for the vendor file helper: d() deletes a file or a folder with its contents. */
package com.calverex.smart.utils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean d(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) d(child);
        return file.delete();
    }
}
