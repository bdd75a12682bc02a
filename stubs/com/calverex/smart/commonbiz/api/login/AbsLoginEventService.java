/*
 * Stand-in for the vendor common login module's login events: onLogout (t0) runs the logout pipeline, gotoLogin
 * (s0) opens the app's login screens through AbsCustomLoginModuleService, register() starts listening for them.
 */
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogout(Context context);

    public abstract void gotoLogin(Context context, Bundle bundle);

    public abstract void register();

    public void t0(Context context) {
        onLogout(context);
    }

    public void s0(Context context, Bundle bundle) {
        gotoLogin(context, bundle);
    }
}
