/* Stand-in for the vendor uri helper: the file a uri names (a file uri's path; for another, its path as a file name). */
package com.calverex.smart.base.utils;

import android.net.Uri;

import java.io.File;

public final class ThingUriUtils {
    private ThingUriUtils() {
    }

    public static File uriToFile(Uri uri) {
        return new File(uri.getPath());
    }

    public static File d(Uri uri) {
        return uriToFile(uri);
    }
}
