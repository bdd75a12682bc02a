/*
 * Receives AuthEvent values; registered through IAuthService.addAuthEventListener.
 */
package com.calverex.iotapp.auth.api;

import com.calverex.iotapp.auth.api.bean.AuthEvent;

public interface IAuthEventListener {
    void onAuthEvent(AuthEvent event);
}
