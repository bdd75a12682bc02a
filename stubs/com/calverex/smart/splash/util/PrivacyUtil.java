/*
 * Stand-in for the vendor splash module's privacy flags: the children's privacy policy and the third-party SDK list
 * are shown when the cloud has handed the app their addresses (kept in the secure preferences at sign-in).
 */
package com.calverex.smart.splash.util;

import android.text.TextUtils;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

public final class PrivacyUtil {
    private PrivacyUtil() {
    }

    public static boolean isChildPrivacyEnabled() {
        return !TextUtils.isEmpty(ThingSecurityPreferenceGlobalUtil.getString("common_config_children_privacy"));
    }

    public static boolean isThirdSdkEnabled() {
        return !TextUtils.isEmpty(ThingSecurityPreferenceGlobalUtil.getString("common_config_third_sdk"));
    }

    public static boolean isShowChildPrivacy() {
        return isChildPrivacyEnabled();
    }

    public static boolean f() {
        return isChildPrivacyEnabled();
    }

    public static boolean isShowThirdSdk() {
        return isThirdSdkEnabled();
    }

    public static boolean isThirdSdkListEnabled() {
        return isThirdSdkEnabled();
    }

    public static boolean h() {
        return isThirdSdkEnabled();
    }
}
