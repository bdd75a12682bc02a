/* Stand-in for the vendor network settings: app credentials, API address provider, token and response listeners. */
package com.calverex.smart.android.network;

import com.calverex.smart.android.network.highway.HighwayBusiness;
import com.calverex.smart.android.user.api.IThingHttpServiceInterceptListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingSmartNetWork {
    public static String mAppId = "";
    public static String mAppSecret = "";
    public static String mSdkVersion = "";
    public static IApiUrlProvider mApiUrlProvider;
    private static HighwayBusiness.OnTokenRefreshedListener tokenRefreshedListener;
    private static final List<IThingHttpServiceInterceptListener> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private ThingSmartNetWork() {
    }

    public static void setTokenRefreshedListener(HighwayBusiness.OnTokenRefreshedListener listener) {
        tokenRefreshedListener = listener;
    }

    public static HighwayBusiness.OnTokenRefreshedListener getTokenRefreshedListener() {
        return tokenRefreshedListener;
    }

    public static void addInterceptListener(IThingHttpServiceInterceptListener listener) {
        INTERCEPTORS.add(listener);
    }

    public static List<IThingHttpServiceInterceptListener> getInterceptListeners() {
        return INTERCEPTORS;
    }

    public static String getRegion() {
        return mApiUrlProvider == null ? "" : mApiUrlProvider.getRegion();
    }
}
