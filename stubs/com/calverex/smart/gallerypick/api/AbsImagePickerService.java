/* Stand-in for the vendor gallery bundle's image picker service: a photo or an album image, answered to a callback. */
package com.calverex.smart.gallerypick.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;

import java.util.HashMap;

public abstract class AbsImagePickerService extends MicroService {
    public abstract void takePhoto(Activity activity, HashMap<String, Object> params, ImagePickerCallback callback);

    public abstract void pickFromAlbum(Activity activity, HashMap<String, Object> params, ImagePickerCallback callback);

    /** Drops what the picker still waits for on behalf of that page. */
    public abstract void release(Context context);

    public void u0(Context context) {
        release(context);
    }
}
