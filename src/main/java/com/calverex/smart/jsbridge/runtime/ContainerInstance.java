/*
 * A concrete web container that is configured by its builder and drives loading, auth and URL
 * requests. Auth requests either start a TokenLoader or send the token result or fresh headers to
 * the web_load_component native component. A URL load adds region cookies, injects JS components
 * and sends custom headers only when all URLs are trusted or the host is on the whitelist. Other
 * URLs load plainly with no headers.
 */
package com.calverex.smart.jsbridge.runtime;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.BaseContainerInstance;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.utils.AppInfoUtil;
import com.calverex.smart.jsbridge.utils.RequestHeaderUtil;
import com.calverex.smart.jsbridge.utils.TokenLoader;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.UrlUtil;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.GifLoadingView;

import java.util.Map;

public class ContainerInstance extends BaseContainerInstance<ContainerInstance.ContainerBuilder> {

    public ContainerInstance(ContainerBuilder builder, String jsName, String callingName) {
        super(builder, jsName, callingName);
    }

    @Override
    public void showLoadingView() {
        // Returning when the container already has children stops repeated calls from stacking a
        // second loading view.
        if (builder.getLoadingContainer().getChildCount() > 0) {
            return;
        }
        if (!builder.isShowLoading()) {
            return;
        }
        ImageView gifImageView = new GifLoadingView(builder.getLoadingContainer().getContext());
        // SRC_IN keeps the GIF's shape and recolors it with the theme's loading tint.
        gifImageView.setColorFilter(
                ThingTheme.INSTANCE.getColor(builder.getLoadingContainer().getContext(), R.color.loading_tint),
                PorterDuff.Mode.SRC_IN);
        builder.getLoadingContainer().addView(gifImageView );
        builder.getLoadingContainer().setBackgroundResource(R.color.loading_background);
        builder.getLoadingContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void loadInitialUrl(HybridContext context, Map<String, String> headers) {
        // The headers map is changed in place by loadUrlWithHeaders, so callers must pass a
        // mutable map.
        loadUrlWithHeaders(context, builder.getUrl(), headers);
    }

    @Override
    public void onAuthRequired(String jsonStr, HybridContext context) {
        builder.getRootView().findViewById(R.id.status_view).setVisibility(View.INVISIBLE);
        // A token is fetched only when the stored one is invalid and the builder needs one;
        // otherwise the JSON string goes to the web load component as the token result.
        if (!TokenUtil.isTokenValid() && builder.isNeedToken()) {
            TokenLoader tokenLoader = new TokenLoader();
            tokenLoader.load(context);
        } else {
            context.getNativeComponentManager().sendEvent(R.id.web_load_component,
                    R.id.action_token_result,
                    jsonStr);
        }
    }

    @Override
    public void onRefreshAuth(HybridContext context) {
        // Unlike onAuthRequired, a token is reloaded whenever one is needed, whatever the stored
        // token's validity.
        if (builder.isNeedToken()) {
            TokenLoader tokenLoader = new TokenLoader();
            tokenLoader.load(context);
        } else {
            Map<String, String> customHeaders = RequestHeaderUtil.getRequestHeaders();
            context.getNativeComponentManager().sendEvent(R.id.web_load_component,
                    R.id.action_load_headers,
                    customHeaders
            );
        }
    }

    @Override
    public void loadUrlWithDefaultHeaders(HybridContext context, String url) {
        Map<String, String> headers = RequestHeaderUtil.getRequestHeaders();
        loadUrlWithHeaders(context,  url, headers);
    }

    /**
     * 白名单内的地址才携带自定义请求头、Cookie并注入JS组件
     */
    private void loadUrlWithHeaders(HybridContext context, String url, Map<String, String> headers) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // The URL's host is matched against the whitelist, and the boolean part of the match
        // result is used.
        boolean isSSLPinningWhiteUrl = UrlMatchUtils.match(WhiteListDataManageUtils.getWhiteList(), Uri.parse(url).getHost()).second;
        boolean isRequestWithCustomHeader = (AppInfoUtil.isTrustAllUrl() || isSSLPinningWhiteUrl);
        // With no logged-in user, no region or country cookies are set.
        if (user != null && isRequestWithCustomHeader) {
            setCookie("tuya-area-code=" + user.getDomain().getRegionCode());
            setCookie("countryCode=" + user.getPhoneCode());
        }

        // These entries are written into the caller's map whichever branch runs below.
        headers.put("Referer", referer);
        headers.put("tuya-extra-info", JSON.toJSONString(AppInfoUtil.getExtraInfo()));

        if (isRequestWithCustomHeader) {
            // Each registered JS component not marked as wrap is injected before the page loads,
            // so it is present when the page runs.
            for (Map.Entry<String, JSComponent> entry :
                    context.getJsComponentManager().getComponents().entrySet()) {
                if (!entry.getValue().isWrap()) {
                    addJsComponent(entry.getValue());
                }
            }
            // Trusted URLs are formatted and loaded with the custom headers; other URLs load
            // unchanged with no headers.
            builder.getWebView().loadUrl(UrlUtil.formatUrl(url), headers);
        } else {
            builder.getWebView().loadUrl(url, null);
        }
    }

    /**
     * Builds the instance, passing the builder's JS name and URL to the constructor.
     */
    public static class ContainerBuilder extends Builder {

        public static ContainerBuilder newBuilder() {
            return new ContainerBuilder();
        }

        public ContainerInstance build() {
            return new ContainerInstance(this, getJsName(), getUrl());
        }

    }
}
