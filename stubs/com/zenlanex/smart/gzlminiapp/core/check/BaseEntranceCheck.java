/* Stand-in for the mini-program runtime's entrance check and its request (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

public abstract class BaseEntranceCheck {
    public abstract CheckAction check(CheckBuilder builder, IGZLResultCallback<GZLCheckResult<Object>> callback);

    /** What a launch asks for: the mini app, its entry, micro-app id, route and the package wanted. */
    public static class CheckBuilder {
        public MiniApp miniApp;
        public MiniAppInfo miniAppInfo;
        public String miniAppVersion;
        public boolean preloaded;
        private String miniAppId;
        private String extraId;
        private String microAppId;
        private String pageRoute;

        /** Reads the launch from the mini app's context: its id (or the bundle's), entry, micro-app id and path. */
        public static CheckBuilder newBuilder(MiniApp miniApp) {
            CheckBuilder b = new CheckBuilder();
            b.miniApp = miniApp;
            if (miniApp != null) {
                Bundle bundle = miniApp.getBundle();
                b.miniAppId = miniApp.getMiniAppId() != null ? miniApp.getMiniAppId() : bundle.getString("miniAppId");
                b.extraId = miniApp.getEntryPage();
                b.microAppId = bundle.getString("microAppId");
                b.pageRoute = bundle.getString("path");
                b.miniAppInfo = miniApp.getMiniAppInfo();
                b.miniAppVersion = bundle.getString("miniAppVersion");
            }
            return b;
        }

        public String getMiniAppId() {
            return miniAppId;
        }

        public String getExtraId() {
            return extraId;
        }

        public String getMicroAppId() {
            return microAppId;
        }

        public String getPageRoute() {
            return pageRoute;
        }

        public MiniApp getMiniApp() {
            return miniApp;
        }

        public MiniAppInfo getMiniAppInfo() {
            return miniAppInfo;
        }

        public String getMiniAppVersion() {
            return miniAppVersion;
        }
    }
}
