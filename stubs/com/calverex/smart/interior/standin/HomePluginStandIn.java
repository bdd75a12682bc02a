/* Stand-in for the vendor home plugin: the home data cache, and each home's detail from the stand-in cloud (thing.m.location.get). */
package com.calverex.smart.interior.standin;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;

public class HomePluginStandIn implements IThingHomePlugin {
    private final HomeDataStandIn data = HomeDataStandIn.INSTANCE;

    public IThingHomeDataManager getDataInstance() {
        return data;
    }

    public IThingHome newHomeInstance(long homeId) {
        return callback -> CloudApi.call("thing.m.location.get", HomeBean.class, new Object[]{"gid", homeId},
                bean -> {
                    if (bean != null) data.putHomeBean(bean);
                    if (bean != null) com.calverex.sdk.home.cache.ThingHomeRelationCacheManager.instance.putHomeBean(bean);
                    callback.onSuccess(bean);
                }, callback::onError);
    }
}
