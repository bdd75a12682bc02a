/*
 * Service registered with @ThingService that forwards its calls to helpers: a permission check by
 * code, logout with a toast message, a new mine fragment and an update check, while onDestroy adds
 * nothing to the parent's cleanup.
 */
package com.calverex.industry.account;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calverex.industry.account.fragment.MineFragment;
import com.calverex.industry.account.upload.UpDateUtil;
import com.calverex.industry.account.util.LoginExtensionKt;
import com.calverex.industry.permissions.api.UserPermissionsUtil;
import com.calverex.smart.account.api.AccountService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class AccountServiceImpl extends AccountService{

    @Override
    public boolean s0(String permission) {
        return UserPermissionsUtil.INSTANCE.isPermittedByCode(permission, true);
    }

    @Override
    public void u0(Context context, String message) {
        LoginExtensionKt.logoutWithToast(context,message);
    }

    @Override
    public Fragment t0() {
        return MineFragment.Companion.newInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void v0(Context context) {
        // Passes false and null as fixed arguments, so every update check from here uses the same
        // options.
        UpDateUtil.INSTANCE.checkUpdate(context, false, null);
    }
}
