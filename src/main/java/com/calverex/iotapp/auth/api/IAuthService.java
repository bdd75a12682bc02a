package com.calverex.iotapp.auth.api;

import com.calverex.iotapp.auth.api.bean.AtopConfig;
import com.calverex.iotapp.auth.api.bean.HighWayConfig;

/** Applies and clears the session, and tells listeners when it starts and ends. */
public interface IAuthService {
    void setAtopConfig(AtopConfig atopConfig);

    void applyHighWayConfig(HighWayConfig highWayConfig);

    void unAuth();

    void notifyDidAuth();

    void addAuthEventListener(IAuthEventListener listener);
}
