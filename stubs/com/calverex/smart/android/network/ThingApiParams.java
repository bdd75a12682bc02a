/* Stand-in for the vendor request description: what the network stand-in needs to send one call. */
package com.calverex.smart.android.network;

import java.util.Map;

public interface ThingApiParams {
    String getApiName();

    String getApiVersion();

    void putPostData(String key, Object value);

    Map<String, Object> getPostData();

    void setSessionRequire(boolean require);

    boolean isSessionRequire();

    void setGid(String gid);

    default void setGid(long gid) {
        setGid(String.valueOf(gid));
    }

    String getGid();

    String getServerHostUrl();

    Map<String, String> getCommonParams();

    String getHttpMethod();
}
