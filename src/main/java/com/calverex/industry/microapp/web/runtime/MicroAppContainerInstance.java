/*
 * Loads a micro-app page into the builder's WebView and manages its loading view and the setup
 * that depends on login. Loading adds Referer and app-info headers, registers each unwrapped JS
 * component from the context's manager, then loads the formatted URL. Both loadInitialUrl and
 * loadUrlWithHeaders go through that path. After a page loads it hides a view, dispatches a native
 * event and starts ticket loading. loadWithAuth loads a ticket only for a logged-in user and
 * otherwise dispatches freshly built request headers.
 */
package com.calverex.industry.microapp.web.runtime;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calverex.industry.microapp.web.R;
import com.calverex.industry.microapp.web.base.loading.MicroAppLoadingView;
import com.calverex.industry.microapp.web.utils.MicroAppRequestHeaderUtil;
import com.calverex.industry.microapp.web.utils.TicketLoader;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.base.BaseContainerInstance;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.AppInfoUtil;
import com.calverex.smart.jsbridge.utils.UrlUtil;

import java.util.Map;

/**
 *  自定义容器实现类
 *
 *
 */

public class MicroAppContainerInstance extends BaseContainerInstance<MicroAppContainerInstance.MicroAppContainerBuilder> {

    /**
     *  自定义实现容器
     *  @param builder 配置参数
     *  @param title 标题
     *  @param url  要加载的url
     */
    public MicroAppContainerInstance(MicroAppContainerBuilder builder, String title, String url) {
        super(builder, title, url);
    }

    /**
     * 加载微应用  url
     */
    private void loadMicroAppUrl(HybridContext context, String url, Map<String, String> headers)  {
        // Writes into the caller's map, so the headers passed in must be mutable; referer is not
        // declared in this class and comes from the base class.
        headers.put("Referer", referer);
        headers.put("tuya-extra-info", JSON.toJSONString(AppInfoUtil.getAppInfo()));
        // Components are registered before loadUrl, so they are in place before the page starts
        // loading; wrapped components are skipped.
        for (Map.Entry<String, JSComponent> entry: context.getJsComponentManager().getComponents().entrySet()) {
            if (! entry.getValue().isWrap()) {
                entry.getValue().getName();
                registerComponent(entry.getValue());
            }
        }
        builder.getWebView().loadUrl(UrlUtil.formatUrl(url), headers);

    }

    @Override
    protected void onCleanup() {
        // Nothing to clean up.
    }


    @Override
    public void showLoadingView() {
        // Returns early when a loading view is already attached, so repeated calls add at most
        // one; a builder with loading turned off adds none.
        if (builder.getLoadingContainer().getChildCount() > 0) {
            return;
        }

        if (!builder.isShowLoading()) {
            return;
        }

        MicroAppLoadingView loadingView = new MicroAppLoadingView(builder.getLoadingContainer().getContext());
        loadingView.setIcon(builder.getLoadingIcon());

        builder.getLoadingContainer().addView(loadingView);
        builder.getLoadingContainer().setBackgroundResource(R.color.b);
        builder.getLoadingContainer().setVisibility(View.VISIBLE);
    }


    @Override
    public void loadInitialUrl(HybridContext context, Map<String, String> headers) {
        loadMicroAppUrl(context, builder.getUrl(), headers);
    }

    @Override
    public void onPageLoaded(String url, HybridContext context) {
        builder.getActivity().findViewById(R.id.b).setVisibility(View.INVISIBLE);
        context.getNativeComponentManager().dispatch(R.id.x, R.id.y, Boolean.TRUE);

        //注入 token
        TicketLoader ticketLoader = new TicketLoader();
        // A new TicketLoader is created each time, so ticket injection runs after every page load,
        // not only the first.
        ticketLoader.loadWithTicket(context);
    }



    @Override
    public void loadWithAuth(HybridContext context) {
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        // Only a logged-in user takes the ticket path. A missing user plugin is handled like a
        // logged-out user and receives plain headers instead.
        if (userPlugin != null && userPlugin.getUserInstance().isLogin()) {
            TicketLoader ticketLoader = new TicketLoader();
            ticketLoader.loadWithTicket(context);
        } else {
            Map<String, String> headers = MicroAppRequestHeaderUtil.buildHeaders();
            context.getNativeComponentManager().dispatch(R.id.I, R.id.J, headers);

        }

    }

    @Override
    public void loadUrlWithHeaders(HybridContext context, String url) {
        Map<String, String> headers = MicroAppRequestHeaderUtil.buildHeaders();
        loadMicroAppUrl(context, url, headers);
    }

    /**
     * 自定义容器的参数
     *
     *
     */
    public static class MicroAppContainerBuilder extends Builder {

        /**
         * @return  自定义容器的参数实现类
         */
        public  static MicroAppContainerBuilder create() {
            return new MicroAppContainerBuilder();
        }

        /**
         * 自定义容器实现类
         * @return 容器实例
         */
        public MicroAppContainerInstance build() {
            // Passes itself as well, so the instance reads the WebView, loading container, icon
            // and activity from this builder.
            return new MicroAppContainerInstance(this, getTitle(), getUrl());
        }

    }

}
