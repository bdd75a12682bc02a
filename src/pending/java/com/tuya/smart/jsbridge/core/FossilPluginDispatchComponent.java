/*
 * Decodes a plugin-call URL sent from a whitelisted https page and passes its method name and
 * query string to the named plugin, if that plugin is a fossil-style JSComponent. The action
 * argument is an array of page URL, plugin URL and scheme. The returned Boolean tells the caller
 * whether the call was consumed.
 */
package com.tuya.smart.jsbridge.core;

import android.net.Uri;
import android.util.Pair;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.FossilJSComponent;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FossilPluginDispatchComponent implements INativeComponent {

    private static final Pattern pattern = Pattern.compile("hybrid://(.+?):(.+?)/(.+?)(\\?(.*?))?");

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.plugin_dispatch_exe_action) {

            Object[] result = (Object[]) object;
            if (result.length != 3) {
                // A wrong-length array is rejected with false before any of its elements are cast.
                return false;
            }
            String url = (String) result[0];
            String pluginUrl = (String) result[1];
            String scheme = (String) result[2];

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            WhiteListData whiteListData = WhiteListDataManageUtils.getCurrentWhiteListData();
            Pair<Boolean, Boolean> matchState = UrlMatchUtils.match(whiteListData, host);
            if (matchState.first && matchState.second && "https".equals(uri.getScheme())) {
                if ("ty_hybrid:".equals(scheme)) {
                    Matcher matcher = pattern.matcher(pluginUrl);
                    if (matcher.matches()) {

                        String pluginName = "";
                        String methodName = "";
                        String param = "";

                        int groupCount = matcher.groupCount();
                        // The pattern always declares five groups, so both guards pass; param
                        // stays null when the URL has no query.
                        if (groupCount >= 5) {
                            param = matcher.group(5);
                        }

                        if (groupCount >= 3) {
                            pluginName = matcher.group(1);
                            methodName = matcher.group(3);
                        }

                        JSComponent nowComponent = (JSComponent) context.getJSComponentManager().getAllComponent().get(pluginName);
                        if (nowComponent != null && nowComponent.isFossil()) {
                            ((FossilJSComponent) nowComponent).execute(methodName, param);
                        }
                    }

                    // True is returned for any whitelisted https ty_hybrid: call, even when the
                    // URL fails to match or no fossil plugin is found; other cases give false, and
                    // other actions give null.
                    return true;
                }
            }
            return false;
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.plugin_dispatch_component;
    }
}
