/*
 * Keeps a web token and its save time in the "h5_container" secure preferences. The token sits
 * under a fixed key, and its save time in milliseconds sits under the token string itself. A token
 * is valid only when one is stored and WebContainerHelper.isNotExpired accepts its age; clearToken
 * wipes the whole store.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.text.TextUtils;

import com.calverex.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.sdk.ThingSdk;

public class TokenUtil {

    public static boolean isTokenValid() {
        SecuritySharePreferencesUtil sp  = new SecuritySharePreferencesUtil(
                ThingSdk.getApplication(), "h5_container");
        String webToken = sp.getString("web_token_key","");
        // The age is computed before the empty check; with no stored time the default 0 makes the
        // age equal to the current epoch time.
        long tokenTime = System.currentTimeMillis() - sp.getLong(webToken, 0);
        if (!TextUtils.isEmpty(webToken)) {
            return WebContainerHelper.isNotExpired(tokenTime);
        }
        return false;
    }

    public static void clearToken() {

        SecuritySharePreferencesUtil sp  = new SecuritySharePreferencesUtil(
                ThingSdk.getApplication(), "h5_container");
        sp.clear();
    }

    public static void saveToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            SecuritySharePreferencesUtil sp  = new SecuritySharePreferencesUtil(
                    ThingSdk.getApplication(), "h5_container");
            sp.putString("web_token_key", token);
            // Each saved token gets its own timestamp entry; older entries stay until clearToken.
            sp.putLong(token, System.currentTimeMillis());
        }
    }

}
