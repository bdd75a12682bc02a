/* The JS bridge's URL formatter: trims the URL and adds https:// when it has no scheme. */
package com.calverex.smart.jsbridge.utils;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static String formatUrl(String url) {
        if (url == null) return null;
        String u = url.trim();
        return u.contains("://") ? u : "https://" + u;
    }
}
