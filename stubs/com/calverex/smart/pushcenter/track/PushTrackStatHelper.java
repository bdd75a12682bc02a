/* Stand-in for the vendor push statistics (analytics): records nothing. */
package com.calverex.smart.pushcenter.track;

public final class PushTrackStatHelper {
    private PushTrackStatHelper() {
    }

    public static void trackRegister(String token, String provider) {
    }
}
