/* Stand-in for the vendor home SDK's home plugin: hands out the home data cache (one per process). */
package com.calverex.sdk.home;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;

public class ThingHomePlugin implements IThingHomePlugin {
    private static final IThingHomeDataManager DATA = new IThingHomeDataManager();

    @Override
    public IThingHomeDataManager getDataInstance() {
        return DATA;
    }
}
