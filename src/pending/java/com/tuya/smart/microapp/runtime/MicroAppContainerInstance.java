/*
 * Drives page loading for a micro app web container. It chooses between a ticket-backed load and a
 * plain load with generated headers, and sends every direct load through loadUrlWithHeader. That
 * method checks the page host against the current whitelist, sets region cookies, strips the
 * ticket header for hosts that fail the check, adds JavaScript interfaces, and then loads the
 * builder's WebView. Ticket loads go through TicketLoader, which dispatches component actions
 * instead of loading directly.
 */
package com.tuya.smart.microapp.runtime;

import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager;
import com.tuya.smart.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.base.BaseContainerInstance;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.AppInfoUtil;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.UrlUtil;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.tuya.smart.microapp.jscomponent.util.TicketUtil;
import com.tuya.smart.microapp.utils.MicroAppRequestHeaderUtil;
import com.tuya.smart.microapp.utils.TicketLoader;

import java.util.Map;

public class MicroAppContainerInstance extends BaseContainerInstance<MicroAppContainerInstance.MicroAppContainerBuilder> {

    public MicroAppContainerInstance(MicroAppContainerBuilder context, String title, String url) {
        super(context, title, url);
    }

    /**
     * Left empty, so the container adds nothing to the left area.
     */
    @Override
    protected void setLeftArea() {
    }

    @Override
    public void webViewLoad(HybridContext context, Map<String, String> header) {
        // Always loads the builder's URL, not a caller-supplied one, with the header the action
        // passed in.
        this.loadUrlWithHeader(context, mBuilder.getUrl(), header);
    }

    @Override
    public void loadContent(HybridContext context) {
        // The ticket path needs all three conditions: a token uid, a logged-in user, and a builder
        // that requires login. Otherwise headers are built now and sent to the webview component.
        if (AccessTokenManager.INSTANCE.getUid() != null && (TuyaHomeSdk.getUserInstance().isLogin()) && mBuilder.isNeedLogin()) {
            new TicketLoader().loadPageWithTicket(context);
        } else {
            Map<String, String> header = MicroAppRequestHeaderUtil.generateHeader();
            context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
        }
    }

    @Override
    public void loadUrl(HybridContext context, String url) {
        this.loadUrlWithHeader(context, url, MicroAppRequestHeaderUtil.generateHeader());
    }

    @Override
    public void errorReloadClick(String url, HybridContext context) {
        mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.INVISIBLE);
        // A direct reload is enough when the stored ticket check passes or login is not required.
        // Otherwise a ticket is reused or fetched first.
        if (TicketUtil.checkTicketValidated() || !mBuilder.isNeedLogin()) {
            context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_url_action, url);
        } else {
            new TicketLoader().loadPageWithTicket(context);
        }
    }

    private void loadUrlWithHeader(HybridContext context, String url, Map<String, String> header) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // pair.second carries the whitelist verdict for the URL's host, and debug builds treat
        // every host as passing.
        Pair pair = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), Uri.parse(url).getHost());
        boolean isDebug = AppInfoUtil.isDebug();
        boolean isRelease = isDebug || (Boolean) pair.second;
        if (user != null && isRelease) {
            setCookie("tuya-area-code=" + user.getDomain().getRegionCode());
            setCookie("countryCode=" + user.getPhoneCode());
        }
        // Hosts that fail the check never receive the stored ticket header. Because the header is
        // changed here, callers must pass a mutable map.
        if (!isRelease) {
            header.remove("ticket");
        }
        // mOldUrl comes from the base instance and becomes the Referer of every load.
        header.put("Referer", mOldUrl);
        header.put("tuya-extra-info", JSON.toJSONString(AppInfoUtil.getOtherInfo()));
        L.d("loadUrlWithHeader()-jscom","---");
        // Only components that are not wrapped are added as JavaScript interfaces, and only for
        // whitelisted hosts. This runs on every load.
        for (Map.Entry<String, JSComponent> entry : context.getJSComponentManager().getAllComponent().entrySet()) {
            if(isRelease && !entry.getValue().isWrap()) {
                L.d("loadUrlWithHeader()-jscom",entry.getValue().getName());
                super.addJavaScriptInterface(entry.getValue());
            }
        }
        mBuilder.getWebView().loadUrl(UrlUtil.appendPrimeColor(url), header);
    }

    public static class MicroAppContainerBuilder extends Builder {

        /**
         * The instance takes its title and URL from this builder at build time, so set them before
         * calling build.
         */
        public MicroAppContainerInstance build() {
            return new MicroAppContainerInstance(this, this.getTitle(), this.getUrl());
        }

        public static MicroAppContainerBuilder create() {
            return new MicroAppContainerBuilder();
        }

    }

}
