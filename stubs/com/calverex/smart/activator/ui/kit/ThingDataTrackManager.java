/* Stand-in for the vendor activator UI kit's statistics: events go to the log. */
package com.calverex.smart.activator.ui.kit;

import com.calverex.smart.android.common.utils.L;

public final class ThingDataTrackManager {
    private ThingDataTrackManager() {
    }

    public static void a(String eventView) {
        L.i("ThingDataTrackManager", "event " + eventView);
    }
}
