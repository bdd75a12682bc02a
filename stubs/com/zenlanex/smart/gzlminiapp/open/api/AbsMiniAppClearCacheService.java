/* Stand-in for the vendor mini-app SDK's cache service: s0 clears the mini apps' caches, t0 lists their folders. */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsMiniAppClearCacheService extends MicroService {
    public abstract void s0();

    public abstract List<String> t0();
}
