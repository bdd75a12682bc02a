/*
 * Decides how the web container treats URLs: which navigations the app takes over, which requests
 * pass, and which URL is remembered as the old one. App-specific schemes go to external activities
 * or the router, and other non-http schemes go to browsable activities. Whitelisted https pages
 * are reloaded with a marker query parameter built from mRandomKey, which updateOldUrl recognises
 * so that re-issued loads do not replace the old URL.
 */
package com.tuya.smart.jsbridge.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.smart.R;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.UrlUtil;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.tuya.smart.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class UrlComponent implements INativeComponent {

    /**
     * Created lazily by touchRandomKey and kept for the life of this instance, so the marker name
     * and value stay the same across calls.
     */
    private RandomKeyValue mRandomKey;

    public static class RandomKeyValue {
        String key;
        String value;

        @Override
        public String toString() {
            return "key:" + key + " value:" + value;
        }
    }

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.url_update_old_url_action) {
            String url = (String) object;
            updateOldUrl(context, url);
        } else if (action == R.id.url_is_override_url_action) {
            String url = (String) object;
            return shouldOverriderUrl(context, url);
        } else if (action == R.id.url_is_intercept_url_action) {
            String url = (String) object;
            return shouldInterceptRequest(url);
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.url_component;
    }

    private void updateOldUrl(HybridContext context, String url) {
        if (context != null) {
            touchRandomKey();
            if (url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                // A URL carrying the marker with the matching value was re-issued by
                // maybeInterceptHead, so the previous old URL is kept.
                if (mRandomKey.value.equals(uri.getQueryParameter(mRandomKey.key))) {
                    return;
                }
            }
            context.getContainerInstance().setOldUrl(url);
        }
    }

    private boolean shouldOverriderUrl(HybridContext context, String url) {
        if (context == null) {
            return false;
        }
        // Prefix checks run in a fixed order. The two app-specific schemes are always consumed,
        // and a toast is shown when no activity handles them.
        if (url.startsWith("weixin")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.shortToast(context, context.getString(R.string.tuyaHybrid_download_latest_wechat));
            }
            return true;
        }

        if (url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.shortToast(context, context.getString(R.string.tuyaHybrid_alipay_app_no_find_download));
            }
            return true;
        }

        // The scheme is matched case-insensitively. The container's own routing gets the first
        // chance; otherwise the router receives the URL with a fixed leading prefix, also matched
        // case-insensitively, replaced by the router scheme. Either way the URL is consumed.
        if (url.toLowerCase().startsWith(UrlRouter.getScheme().toLowerCase())) {

            if (context.getContainerInstance().routeExecute(url)) {
                return true;
            } else {
                UrlRouter.execute(context, url.replaceFirst("^(?i)tuyasmart", UrlRouter.getScheme()));
                return true;
            }
        }
        if (url.startsWith("tel")) {
            url = url.replace("//", "");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
        if (!url.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves the choice to activity resolution limited
                // to browsable activities; the result is true only if one resolved.
                intent.setComponent(null);
                intent.setSelector(null);
                boolean handled = intent.resolveActivity(context.getPackageManager()) != null;
                if (handled) {
                    context.startActivity(intent);
                }
                return handled;
            } catch (Exception e) {
                return false;
            }
        } else {
            return maybeInterceptHead(context, url);
        }
    }

    private boolean maybeInterceptHead(HybridContext context, String url) {
        // Plain http URLs, and https URLs whose first match flag is true but second is false, load
        // normally (false); https URLs with a false first flag are swallowed (true).
        if (url.startsWith("https")) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            WhiteListData whiteListData = WhiteListDataManageUtils.getCurrentWhiteListData();
            Pair<Boolean, Boolean> matchState = UrlMatchUtils.match(whiteListData, host);
            if (!matchState.first) {
                return true;
            } else if (matchState.first && matchState.second) {

                touchRandomKey();
                Uri appOldUri = uri;
                if (TextUtils.isEmpty(appOldUri.getQueryParameter(mRandomKey.key))) {
                    appOldUri = appOldUri.buildUpon()
                            .appendQueryParameter(mRandomKey.key, mRandomKey.value)
                            .build();
                }
                context.getComponentManager().doAction(R.id.webview_component,
                        R.id.webview_load_url_action,
                        UrlUtil.appendPrimeColor(appOldUri.toString()));
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean shouldInterceptRequest(String url) {
        try {
            URL url1 = new URL(url);
            String host = url1.getHost();
            Pair<Boolean, Boolean> matchResult = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), host);
            // For a URL that parses, the first match flag decides interception; a malformed URL
            // falls through to true.
            return matchResult.first;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void touchRandomKey() {
        if (mRandomKey == null) {
            mRandomKey = new RandomKeyValue();
            Random random = new Random();
            // Each part is the absolute value of a random int followed by one character chosen
            // from the fixed 18-digit string; the index Math.abs(n % 18) always lies from 0 to 17.
            mRandomKey.key =  new StringBuffer().append(Math.abs(random.nextInt())).append("271828182845904523".charAt(Math.abs(random.nextInt() % 18))).toString();
            mRandomKey.value = new StringBuffer().append(Math.abs(random.nextInt())).append("271828182845904523".charAt(Math.abs(random.nextInt() % 18))).toString();
        }
    }

}
