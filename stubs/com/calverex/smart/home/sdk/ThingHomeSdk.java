/* Stand-in for the vendor home SDK's entry point: the user instance. */
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.api.IThingUser;

public final class ThingHomeSdk {
    private ThingHomeSdk() {
    }

    public static IThingUser getUserInstance() {
        return IThingUser.get();
    }
}
