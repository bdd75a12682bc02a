/* Stand-in for the vendor environment switch: which cloud environment the app talks to (the stand-in cloud is "online"). */
package com.calverex.stencil.app;

public final class Wgine {
    public enum Env {
        ONLINE, PREVIEW, DAILY
    }

    /** The app's client id, set when the SDK starts. */
    public static String b = "";

    private Wgine() {
    }

    public static Env a() {
        return Env.ONLINE;
    }
}
