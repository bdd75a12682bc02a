/* Stand-in for the vendor mini-app SDK's preload service: s0/preloadMiniApp get a mini app ready before it opens. */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppPreService extends MicroService {
    public abstract void preloadMiniApp(String appId, String version, Object extra);

    public void s0(String appId, String version, Object extra) {
        preloadMiniApp(appId, version, extra);
    }
}
