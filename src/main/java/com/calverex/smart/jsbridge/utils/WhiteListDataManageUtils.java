/* The JS bridge's store of the host whitelist last fetched from the cloud. */
package com.calverex.smart.jsbridge.utils;

import com.calverex.smart.jsbridge.data.WhiteListData;

import java.util.ArrayList;
import java.util.List;

public final class WhiteListDataManageUtils {
    private static List<String> whiteList = new ArrayList<>();

    private WhiteListDataManageUtils() {
    }

    public static synchronized void updateWhiteList(WhiteListData data) {
        whiteList = data == null ? new ArrayList<>() : new ArrayList<>(data.getHosts());
    }

    public static synchronized List<String> getWhiteList() {
        return new ArrayList<>(whiteList);
    }
}
