/* Stand-in for the vendor SDK's base: its event bus (the SDK core's), and whether the signed-in user belongs to a region outside the home region "AY". */
package com.calverex.smart.sdk;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class ThingBaseSdk {
    private ThingBaseSdk() {
    }

    public static boolean isForeignAccount() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String region = user == null || user.getDomain() == null ? null : user.getDomain().getRegionCode();
        return region != null && !region.isEmpty() && !"AY".equals(region);
    }

    public static com.calverex.smart.android.base.event.ThingEventBus getEventBus() {
        return ThingSdk.getEventBus();
    }
}
