/*
 * Stand-in for the vendor personal-centre core. c is the core: a() information export and b() withdrawal of
 * consent are offered (the app serves both through its compliance service), c() and e() follow the splash privacy
 * flags. g() is the settings core, which asks the cloud (thing.m.app.language.resource) for a language pack.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.api.IPersonalSettingCore;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.splash.util.PrivacyUtil;

public final class PersonalCore {
    public static final PersonalCore c = new PersonalCore();
    private static final IPersonalSettingCore SETTINGS = (code, listener) -> {
        ApiParams params = new ApiParams("thing.m.app.language.resource", "1.0");
        params.putPostData("lang", code);
        new Business().asyncRequest(params, LanguageResourceBean.class, listener);
    };

    public static IPersonalSettingCore g() {
        return SETTINGS;
    }

    public boolean a() {
        return true;
    }

    public boolean b() {
        return true;
    }

    public boolean c() {
        return PrivacyUtil.f();
    }

    public boolean e() {
        return PrivacyUtil.h();
    }
}
