/* Stand-in for a vendor activator bundle's locale service: s0() is the locale it wants the app in (none here). */
package com.calverex.smart.ginlong.activator.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Locale;

public abstract class AbsGinLongService extends MicroService {
    public abstract Locale s0(Context context);
}
