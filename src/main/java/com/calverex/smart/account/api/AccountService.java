package com.calverex.smart.account.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/** The account bundle's service: permission check, logout, the "Me" tab and the silent update check. */
public abstract class AccountService extends MicroService {
    public abstract boolean s0(String permission);

    public abstract Fragment t0();

    public abstract void u0(Context context, String message);

    public abstract void v0(Context context);

    public boolean hasPermission(String permission) {
        return s0(permission);
    }

    public Fragment getMineFragment() {
        return t0();
    }

    public void silentLogin(Context context) {
        v0(context);
    }
}
