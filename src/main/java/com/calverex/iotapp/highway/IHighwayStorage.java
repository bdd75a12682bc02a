package com.calverex.iotapp.highway;

import com.calverex.smart.android.network.bean.TokenBean;

/** Where the link layer keeps its token pair, terminal id and region host. */
public interface IHighwayStorage {
    TokenBean getToken();

    void saveToken(TokenBean tokenBean);

    void clearToken();

    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    String getUUID();
}
