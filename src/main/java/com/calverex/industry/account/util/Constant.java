/*
 * Static helpers for the account module: a language list built once from three string-array
 * resources, a lookup by language code, and a developer check based on the current user's extras.
 * loadLanguages fills the cache that findLanguageByCode searches, so lookups return null until
 * loadLanguages has run successfully.
 */
package com.calverex.industry.account.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calverex.industry.account.R;
import com.calverex.industry.account.bean.LanguageBean;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingUserPlugin;

import java.util.ArrayList;

public class Constant {

    /**
     * Static cache shared by loadLanguages and findLanguageByCode; it is only ever replaced, never
     * cleared.
     */
    private static ArrayList<LanguageBean> languageList = new ArrayList<>();

    public static ArrayList<LanguageBean> loadLanguages(Context context) {
        if (languageList.isEmpty()) {
            ArrayList<LanguageBean> languageBeans = new ArrayList<>();
            Resources resources = context.getResources();
            String[] languagesArray = resources.getStringArray(R.array.b);
            String[] codeArray = resources.getStringArray(R.array.c);
            String[] areaCodeArray = resources.getStringArray(R.array.a);
            // The three arrays are parallel, with index i describing one language. Any empty array
            // or length mismatch returns the still empty cache, and the next call tries again.
            if (languagesArray.length == 0 || languagesArray.length != codeArray.length || areaCodeArray.length != languagesArray.length) {
                return languageList;
            }
            for (int i = 0; i < languagesArray.length; i++) {
                LanguageBean languageBean = new LanguageBean();
                languageBean.setType(languagesArray[i]);
                languageBean.setCode(codeArray[i]);
                languageBean.setRegion(areaCodeArray[i]);
                languageBeans.add(languageBean);
            }
            languageList = languageBeans;
        }
        return languageList;
    }

    private static IThingUserPlugin userPlugin;

    public static boolean isDeveloperUser() {
        try {
            if (userPlugin == null) {
                userPlugin = PluginManager.service(IThingUserPlugin.class);
            }
            // Reads the developer flag from the user's extras. A missing value, a null link in the
            // chain or a non-Integer value throws and ends in the catch, which returns false.
            int developer = (int) userPlugin.getUserInstance().getUser().getExtras().get("developer");
            if (developer == 1) {//1 表示开发人员
                L.i("userDeveloper", "is developer");
                return true;
            }
            L.i("userDeveloper", "is not a developer");
            return false;
        } catch (Exception e) {
            L.e("userDeveloper", e.getMessage());
            return false;
        }
    }

    /** The language list opens with the debugging header for developers only. */
    public static boolean isHeaderEnabled() {
        return isDeveloperUser();
    }

    public static LanguageBean findLanguageByCode(String langCode) {
        if (TextUtils.isEmpty(langCode)) {
            return null;
        }
        // Only the part before the first underscore is compared, ignoring case, so "zh_CN" matches
        // a bean whose code is "zh" or "ZH".
        String code = langCode.split("_")[0];
        if (languageList != null && languageList.size() > 0) {
            for (int i = 0; i < languageList.size(); i++) {
                LanguageBean languageBean = languageList.get(i);
                if (code.equalsIgnoreCase(languageBean.getCode())) {
                    return languageBean;
                }
            }
        }
        return null;
    }
}
