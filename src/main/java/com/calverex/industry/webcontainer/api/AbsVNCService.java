package com.calverex.industry.webcontainer.api;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.api.service.MicroService;

/** Remote-desktop (VNC) pages and tunnels that a micro-app page opens; a bundle that has them registers it. */
public abstract class AbsVNCService extends MicroService {
    public abstract void openVNC(Activity activity, String params);

    public abstract void startTunnel(Activity activity, Object params);

    public abstract void stopTunnel(Activity activity, Object params);

    public abstract WebResourceResponse interceptRequest(WebView view, WebResourceRequest request);
}
