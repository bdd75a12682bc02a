/* Stand-in for the vendor dynamic-string contract the app fills: s0() the app's locale, t0() whether language debugging is on. */
package com.calverex.smart.dynamic.string.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Locale;

public abstract class AbsLanguageDebugStatusService extends MicroService {
    public abstract Locale s0(Context context);

    public abstract boolean t0();
}
