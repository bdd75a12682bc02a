/* Stand-in for the JS bridge's container web view: the bridge web view with the container's settings. */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.jsbridge.dsbridge.DWebView;

public class ThingWebview extends DWebView {
    public ThingWebview(Context context) {
        this(context, null);
    }

    public ThingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setWebViewConfig(WebViewConfig config) {
        if (config != null) config.apply(getSettings());
    }
}
