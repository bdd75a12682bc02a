/* Stand-in for the vendor gallery bundle's picker answer: "uri" holds the image's uri, absent when none was chosen. */
package com.calverex.smart.gallerypick.callback;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface ImagePickerCallback {
    void onResult(@NonNull HashMap<String, Object> responseData);
}
