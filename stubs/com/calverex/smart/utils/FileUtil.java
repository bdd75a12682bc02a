/* Stand-in for the vendor file helper: d() deletes a file or a folder with its contents, writeBytes() (a()) writes a file. */
package com.calverex.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    /** Writes the bytes to the path, its folders made first; false when that fails. */
    public static boolean writeBytes(byte[] bytes, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean a(byte[] bytes, String path) {
        return writeBytes(bytes, path);
    }

    public static boolean d(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) d(child);
        return file.delete();
    }
}
