/*
 * Opens a web page by putting the URL under "Uri" in the given bundle, or in a new one if it is
 * null, and passing that bundle to WebContainerLaunch.launch.
 */
package com.calverex.smart.jsbridge.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class H5ServerImpl extends H5Service {

    @Override
    public void openWebPage(Context context, String url, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("Uri", url);

        WebContainerLaunch.launch(context, bundle);
    }
}
