/* Stand-in for the vendor map SDK's page starter: whether the page that opens the map asked for the user's location. */
package com.calverex.smart.map.starter;

import android.content.Intent;

public class ThingMapStarter {
    public static final ThingMapStarter q = new ThingMapStarter();

    /** The "showLocation" extra of the page's intent, true when absent. */
    public boolean d(Intent intent) {
        return intent == null || intent.getBooleanExtra("showLocation", true);
    }
}
