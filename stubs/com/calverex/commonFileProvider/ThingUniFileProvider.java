/* Stand-in for the vendor file provider: no provider is declared here, so a file is shared by its own uri. */
package com.calverex.commonFileProvider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class ThingUniFileProvider {
    private ThingUniFileProvider() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
