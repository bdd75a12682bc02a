/* Stand-in for the framework's service that opens a web page in the app's web container. */
package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

public abstract class H5Service extends MicroService {
    public abstract void openWebPage(Context context, String url, Bundle bundle);
}
