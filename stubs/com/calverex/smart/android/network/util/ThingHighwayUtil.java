/* Stand-in for the vendor token holder: the network stand-in sends this access token with every call. */
package com.calverex.smart.android.network.util;

public final class ThingHighwayUtil {
    private static volatile String accessToken;
    private static volatile String refreshToken;

    private ThingHighwayUtil() {
    }

    public static void setToken(String access, String refresh) {
        accessToken = access;
        refreshToken = refresh;
    }

    public static void cleanToken() {
        setToken(null, null);
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }
}
