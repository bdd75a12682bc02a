/* Stand-in for the vendor clock: the cloud's time in seconds, learnt from each response's "t". */
package com.calverex.smart.android.network.util;

public final class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();
    private volatile long offsetMillis;

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    public void syncServerTime(long serverMillis) {
        if (serverMillis > 0) offsetMillis = serverMillis - System.currentTimeMillis();
    }

    public long getCurrentTimeStamp() {
        return (System.currentTimeMillis() + offsetMillis) / 1000L;
    }
}
