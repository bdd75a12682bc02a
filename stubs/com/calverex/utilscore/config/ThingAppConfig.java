/* Stand-in for the vendor SDK's app config: the region the app was packed for (pack setting "app_region"). */
package com.calverex.utilscore.config;

import com.calverex.smart.thingpackconfig.PackConfig;

public final class ThingAppConfig {
    private ThingAppConfig() {
    }

    public static ThingRegionEnum getAppRegion() {
        return ThingRegionEnum.valueOf(PackConfig.c("app_region", ThingRegionEnum.INTERNATION.name()));
    }

    public static ThingRegionEnum getRegion() {
        return getAppRegion();
    }

    public static ThingRegionEnum b() {
        return getAppRegion();
    }
}
