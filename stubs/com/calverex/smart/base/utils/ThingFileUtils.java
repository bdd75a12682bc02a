/* Stand-in for the vendor file helper. */
package com.calverex.smart.base.utils;

import java.io.File;
import java.io.IOException;

public final class ThingFileUtils {
    private ThingFileUtils() {
    }

    /** Makes sure the file exists, creating its folders; false when it cannot. */
    public static boolean a(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
            return file.isFile() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
