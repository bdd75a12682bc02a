/*
 * Stand-in for the vendor home SDK's home relation cache: the homes loaded, by id. The SDK reads the manager in
 * its static field instance, which the app may replace.
 */
package com.calverex.sdk.home.cache;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.HashMap;
import java.util.Map;

public class ThingHomeRelationCacheManager {
    public static ThingHomeRelationCacheManager instance = new ThingHomeRelationCacheManager();
    private static final Map<Long, HomeBean> HOMES = new HashMap<>();

    public static ThingHomeRelationCacheManager getInstance() {
        return instance;
    }

    public HomeBean getHomeBean(long homeId) {
        return HOMES.get(homeId);
    }

    public void putHomeBean(HomeBean home) {
        HOMES.put(home.getHomeId(), home);
    }
}
