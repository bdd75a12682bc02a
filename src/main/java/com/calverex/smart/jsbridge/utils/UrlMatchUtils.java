/* The JS bridge's host matcher: first = the list was usable, second = the host is listed or is a subdomain of a listed host. */
package com.calverex.smart.jsbridge.utils;

import android.util.Pair;

import java.util.List;

public final class UrlMatchUtils {
    private UrlMatchUtils() {
    }

    public static Pair<Boolean, Boolean> match(List<String> hosts, String host) {
        if (hosts == null || host == null) return new Pair<>(false, false);
        for (String h : hosts) {
            if (host.equals(h) || host.endsWith("." + h)) return new Pair<>(true, true);
        }
        return new Pair<>(true, false);
    }
}
