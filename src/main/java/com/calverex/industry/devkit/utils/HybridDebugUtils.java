/*
 * Holds one static header map for the whole process. loadHeaders replaces its contents, getHeaders
 * returns the map itself, and clearHeaders empties it.
 */
package com.calverex.industry.devkit.utils;

import com.calverex.industry.devkit.bean.HybridCustomHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * hybrid 调试工具类
 */
public class HybridDebugUtils {

  private static final Map<String, String> headers = new HashMap<>();

  public static void clearHeaders() {
    headers.clear();
  }

  public static Map<String, String> getHeaders() {
    return headers;
  }

  public static void loadHeaders(List<HybridCustomHeader> headers) {
    // A null or empty list leaves the current entries untouched instead of clearing them.
    if (headers == null || headers.isEmpty()) {
      return;
    }
    HybridDebugUtils.headers.clear();
    // Later entries win on duplicate keys, so the list [a=1, a=2] stores a=2.
    for (HybridCustomHeader header : headers) {
      HybridDebugUtils.headers.put(header.getKey(), header.getValue());
    }
  }

}
