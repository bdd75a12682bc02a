/*
 * Stand-in for the vendor dynamic-resource wrapper: a wrapped context reads its strings through the registered
 * AbsRedirectResIdService, which may send a string id to another one; without that service the context is used as
 * it is.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.dynamic.string.api.AbsRedirectResIdService;

public final class DynamicResource {
    private DynamicResource() {
    }

    public static Context wrapContext(Context base) {
        AbsRedirectResIdService redirect = base == null ? null
                : MicroServiceManager.getInstance().findServiceByInterface(AbsRedirectResIdService.class.getName());
        if (redirect == null) return base;
        Resources own = base.getResources();
        @SuppressWarnings("deprecation")
        Resources redirected = new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public CharSequence getText(int id) {
                return super.getText(redirect.redirectResId(id));
            }
        };
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return redirected;
            }
        };
    }

    public static Context wrap(Context base) {
        return wrapContext(base);
    }

    public static Context l(Context base) {
        return wrapContext(base);
    }
}
