/*
 * Decides the app locale and whether language debugging is active. Both methods first look up an
 * AbsGinLongService by class name and keep it once found, and a found service takes precedence.
 * Without one, the locale comes from a saved "&&"-separated preference and then from the system
 * configuration, and the debug state comes from two stored flags.
 */
package com.calverex.industry.account;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.ginlong.activator.api.AbsGinLongService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Locale;

@ThingService
public class LanguageDebugStatusServiceImpl  extends AbsLanguageDebugStatusService {

    /**
     * Cached only when the lookup returns non-null, so each call repeats the lookup until a
     * service is registered.
     */
    private AbsGinLongService ginLongService;

    @Override
    public Locale s0(Context context) {
        if (ginLongService == null) {
            //find server by name dynamically
            ginLongService = MicroContext.a(AbsGinLongService.class.getName());
        }
        if (ginLongService != null) {
            Locale locale = ginLongService.s0(context);
            if (locale != null) {
                return locale;
            }
        }
        String userLanguage = StorageHelper.getStringValue("saved_language_locale","");
        if (!TextUtils.isEmpty(userLanguage)) {
            L.i("industry_account_LanguageDebugStatusServiceImpl", "getAppLocale userLanguage = " + userLanguage);
            String[] split = userLanguage.split("&&");
            // Needs at least three parts: index 1 is the language, index 2 the country, and index
            // 0 is not read. For example "x&&zh&&auto" gives zh_CN, "x&&en&&auto" gives en with no
            // country, and "x&&fr&&FR" gives fr_FR; fewer parts fall through to the system locale.
            if (split.length > 2) {
                //fix china language without save contry
                if ("zh".equalsIgnoreCase(split[1])) {
                    if ("auto".equalsIgnoreCase(split[2])) {
                        split[2] = "CN";
                    }
                }
                return new Locale(split[1], "auto".equals(split[2]) ? "" : split[2]);
            }
        }
        // no saved language, fall back to the system locale
        final Configuration configuration = Resources.getSystem().getConfiguration();
        Locale currentLocale = configuration.locale;
        // From API 24 on, the first entry of the locale list is used; older versions keep the
        // single configuration.locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            currentLocale = configuration.getLocales().get(0);
        }
        return currentLocale;
    }

    @Override
    public boolean t0() {
        boolean isOpen = StorageHelper.getBooleanValue("debug_key_is_open", false);
        boolean isDownload = StorageHelper.getBooleanValue("debug_resource_is_download", false);
        StorageHelper.getBooleanValue("saved_language_is_auto", true);
        if (ginLongService == null) {
            //find server by name dynamically
            ginLongService = MicroContext.a(AbsGinLongService.class.getName());
        }
        // A found service reports debugging as active whatever the stored flags say.
        if (ginLongService != null) {
            return true;
        }
        return isOpen || isDownload ?  true :  false;
    }


}
