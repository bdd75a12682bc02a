/* Stand-in for the vendor audio/video logger: its switches only (logs go to the app log). */
package com.calverex.smart.avlogger;

public final class ThingAvLoggerManager {
    private static ThingAvLoggerManager instance;
    private boolean debug;
    private boolean report;

    public static synchronized void init() {
        if (instance == null) instance = new ThingAvLoggerManager();
    }

    public static ThingAvLoggerManager getInstance() {
        return instance;
    }

    public void enableDebug(boolean on) {
        debug = on;
    }

    public void enableLogReport(boolean on) {
        report = on;
    }
}
