/*
 * Loads web content into the container's WebView and decides how much of the app's context the
 * page receives. loadContent either goes through TokenLoader when login is needed or asks the
 * webview component to load with default headers. That request returns to webViewLoad, and loadUrl
 * uses the same path. loadUrlWithHeader checks the URL's host against the stored whitelist.
 * Matching hosts, or any host in debug builds, get region cookies, the registered JS interfaces
 * and the full header. Other hosts load with no extra headers at all.
 */
package com.tuya.smart.jsbridge.runtime;

import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.R;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.base.BaseContainerInstance;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.jsbridge.utils.AppInfoUtil;
import com.tuya.smart.jsbridge.utils.RequestHeaderUtil;
import com.tuya.smart.jsbridge.utils.TokenLoader;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.UrlUtil;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.Map;

public class ContainerInstance extends BaseContainerInstance<ContainerInstance.ContainerBuilder> {

    public ContainerInstance(ContainerBuilder mBuilder, String mTitle, String mUrl) {
        super(mBuilder, mTitle, mUrl);
    }


    @Override
    public void webViewLoad(HybridContext context, Map<String, String> header) {
        // Always loads the builder's configured URL, whatever URL is currently shown.
        loadUrlWithHeader(context, mBuilder.getUrl(), header);
    }

    @Override
    public void loadContent(HybridContext context) {
        if (mBuilder.isNeedLogin()) {
            TokenLoader tokenLoader = new TokenLoader();
            tokenLoader.loadPageWithToken(context);
        } else {
            // Without login, a default header goes to the webview component; that request comes
            // back into webViewLoad.
            Map<String, String> header = RequestHeaderUtil.generateHeader();
            context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
        }
    }

    @Override
    public void loadUrl(HybridContext context, String url) {
        // Unlike webViewLoad, the target URL here is given by the caller and gets fresh default
        // headers.
        loadUrlWithHeader(context, url, RequestHeaderUtil.generateHeader());
    }

    @Override
    public void errorReloadClick(String url, HybridContext context) {
        // The error content is hidden before the retry, so it does not stay on screen over the
        // reloading page.
        mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.INVISIBLE);
        // A reload happens directly when the token is still valid or no login is needed; otherwise
        // the token is fetched first through TokenLoader.
        if (TokenUtil.checkTokenValidated() || !mBuilder.isNeedLogin()) {
            context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_url_action, url);
        } else {
            TokenLoader tokenLoader = new TokenLoader();
            tokenLoader.loadPageWithToken(context);
        }
    }

    private void loadUrlWithHeader(HybridContext context, String url, Map<String, String> header) {
        // The user can be null, for example when logged out; then the cookies are skipped, but the
        // headers are still filled in.
        User user = TuyaHomeSdk.getUserInstance().getUser();

        Pair<Boolean, Boolean> pair = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(),
                Uri.parse(url).getHost());

        // Only the second value of the match result decides access; a debug build treats every
        // host as matched.
        boolean isMatch = AppInfoUtil.isDebug() || pair.second;
        if (user != null && isMatch) {
            setCookie("tuya-area-code=" + user.getDomain().getRegionCode());
            setCookie("countryCode=" + user.getPhoneCode());
        }
        // These entries are written into the caller's map, so the map must be mutable. Referer is
        // set to the URL held in mOldUrl.
        header.put("Referer", mOldUrl);
        header.put("tuya-extra-info", JSON.toJSONString(AppInfoUtil.getExtraInfo()));
        // JS interfaces are attached only for whitelisted hosts, and components marked as wrapped
        // are skipped.
        if (isMatch) {
            for (Map.Entry<String, JSComponent> entry : context.getJSComponentManager().getAllComponent().entrySet()) {
                if (!entry.getValue().isWrap()) {
                    addJavaScriptInterface(entry.getValue());
                }
            }
            mBuilder.getWebView().loadUrl(UrlUtil.appendPrimeColor(url), header);
        } else {
            // Non-whitelisted pages load without the referer, extra-info header and primary-colour
            // parameter added above.
            mBuilder.getWebView().loadUrl(url, null);
        }
    }

    /**
     * Builder whose build() passes itself to the new instance along with its title and URL.
     */
    public static class ContainerBuilder extends BaseContainerInstance.Builder {

        @Override
        public ContainerInstance build() {
            return new ContainerInstance(this, getTitle(), getUrl());
        }

        public static ContainerBuilder create() {
            return new ContainerBuilder();
        }
    }
}
