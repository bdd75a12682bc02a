/*
 * Runs a web page inside a host screen by tying a web view, toolbar, loading container and error
 * view, all held by a Builder, to host lifecycle events and page requests. A subclass fills a
 * Builder, passes it to the constructor, and calls init. init applies toolbar visibility, the left
 * area and the toolbar color, which come from the builder's flags and its URL's query parameters.
 * The subclass also implements loadInitialUrl and the load hooks that onRefreshAuth and
 * loadUrlWithDefaultHeaders end in. The right-hand option menu is kept as an OptionMenu and drawn
 * again in black or the theme color, depending on whether a toolbar color was applied. A BitSet of
 * state flags is handed to callers live through getFlags and getState.
 */
package com.calverex.smart.jsbridge.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.event.WebTitleChangeEventModel;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.uikit.text.NotificationSpan;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebViewConfig;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.GifLoadingView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.utils.CommonUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Map;

/**
 * T is the caller's Builder subclass, so a subclass reads its own builder getters through the
 * builder field without casting.
 */
public abstract class BaseContainerInstance<T extends BaseContainerInstance.Builder> implements LifecycleEventListener {
    /**
     * These constants are indices into the BitSet from getFlags, not bit masks: each value is a
     * bit position passed to BitSet.set or get, so 2 is the third bit.
     */
    public static final int BIT_ERROR_CHROME_CLIENT_TILE_MASK = 0;
    public static final int BIT_GO_BACK_MASK = 1;
    public static final int BIT_CLEAN_HISTORY = 2;

    /**
     * Every view and setting this class touches comes from here, so the builder must have its
     * views set before any method that uses them is called.
     */
    protected T builder;
    protected String referer = "";
    private OptionMenu mOptionMenu;
    /**
     * Starts empty, and reload is the method here that sets a bit in it; getFlags returns this
     * same object.
     */
    private BitSet mBitSetMask = new BitSet();

    /**
     * The URL later returned by getUrl is read from the builder, where Builder.setUrl may have
     * rewritten it.
     */
    public BaseContainerInstance(T builder, String url, String name) {
        this.builder = builder;
    }

    @Override
    public void onHostResume() {
        builder.getWebView().onResume();
    }

    @Override
    public void onHostPause() {
        builder.getWebView().onPause();
    }

    public void setOldUrl(String popTo) {
        referer = popTo;
    }

    @Override
    public void onHostStop() {
    }

    @Override
    public void onHostDestroy() {
        // The web view is destroyed before onCleanup, so a subclass must not use it in its
        // cleanup.
        builder.getWebView().destroy();
        onCleanup();
    }

    /**
     * Called once the web view is destroyed, for what a subclass holds besides it.
     */
    protected void onCleanup() {
    }

    public String getUrl() {
        return builder.getUrl();
    }

    /**
     * Call after the builder's views are set, because each branch reads the toolbar, left menu or
     * right button.
     */
    public void init() {
        // A _ty_hideNav value in the URL overrides the flag from setShowToolbar.
        if (builder.isNeedHideToolBar()) {
            hideToolbar();
        } else {
            showToolbar();
        }
        if (builder.isEnableLeftArea()) {
            setLeftArea();
        } else if (builder.getLeftMenuId() != -1 && builder.getLeftMenuId() != 0) {
            builder.getLeftMenu().setText(builder.getLeftMenuId());
            builder.getLeftMenu().setVisibility(View.VISIBLE);
        } else if (builder.getLeftMenu() != null) {
            builder.getLeftMenu().setVisibility(View.GONE);
        }
        // Passes the _ty_navColor value. A null or empty value only marks the toolbar as keeping
        // its original color, which later picks the option menu's theme color.
        setTitleBgColor(builder.getToolBarColor());
    }

    protected void setLeftArea() {
        setNavigationIcon();
    }

    /**
     * Hides or shows again the toolbar's back icon, as a page asks.
     */
    public void setLeftItemHidden(boolean hidden) {
        if (hidden) {
            builder.getToolBar().setNavigationIcon(null);
        } else {
            setLeftArea();
        }
    }

    public void reload(HybridContext hybridContext) {
        // Replacing the menu with status false and an empty title hides and disables the right
        // button before the page loads again, if a right menu is enabled and its button is set.
        updateOptionMenu(false, "", null);
        // The bit is set before onRefreshAuth so it is already visible while the reload runs.
        // Clearing it is left to whoever reads getFlags.
        mBitSetMask.set(BIT_CLEAN_HISTORY);
        onRefreshAuth(hybridContext);
    }

    /**
     * Starts loading the page: fetches what the page needs to sign in, or loads it with the
     * default headers. A subclass overrides this or {@link #loadWithAuth}.
     */
    public void onRefreshAuth(HybridContext hybridContext) {
        loadWithAuth(hybridContext);
    }

    protected void loadWithAuth(HybridContext hybridContext) {
    }

    /**
     * Called with the sign-in result of the page, as a JSON string.
     */
    public void onAuthRequired(String jsonStr, HybridContext hybridContext) {
    }

    /**
     * Called when the page has finished loading.
     */
    public void onPageLoaded(String url, HybridContext hybridContext) {
    }

    /**
     * Does nothing for an empty page URL or cookie, or for a URL that java.net.URL cannot parse.
     * The cookie is stored for the URL's host alone, without scheme or path.
     */
    protected void setCookie(String cookie) {
        if (TextUtils.isEmpty(builder.getUrl())) {
            return;
        }
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        URL url = null;
        try {
            url = new URL(builder.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return;
        }
        String urlHost = url.getHost();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(urlHost, cookie);
    }

    public void setNavigationIcon() {
        Drawable drawable = ThingSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same back icon resource.
        Drawable wrapDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapDrawable, ThingSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n5));
        builder.getToolBar().setNavigationIcon(wrapDrawable);
    }

    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        // The toolbar title view wins over the plain title view. Only when both are null does the
        // toolbar's built-in title get the text.
        TextView titleView = builder.getToolbarTitleView() != null ? builder.getToolbarTitleView() : builder.getTitleView();
        if (titleView != null) {
            titleView.setText(title);
        } else {
            builder.getToolBar().setTitle(title);
        }
        // 推送标题修改事件到其他模块
        ThingSdk.getEventBus().post(new WebTitleChangeEventModel(title));
    }

    /**
     * False until setTitleBgColor runs. While it is false, the option menu is drawn black, and
     * once it is true it uses the theme color.
     */
    private boolean isOriginBgColor;

    /**
     * Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name and throws on
     * anything else. When it throws, the catch leaves the toolbar as it was, but isOriginBgColor
     * is already false.
     */
    public void setTitleBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            isOriginBgColor = false;
            try {
                int colorInt = Color.parseColor(color);
                builder.getToolBar().setBackgroundColor(colorInt);
                setOriginToolbarSubViewsColor();
                if (builder.getToolBar().getContext() instanceof Activity) {
                    CommonUtil.initSystemBarColor((Activity) builder.getToolBar().getContext(), Color.parseColor("#D8D8D8"), true, false);
                }
            } catch (Exception e) {
            }
        } else {
            isOriginBgColor = true;
        }
    }

    /**
     * Runs once a custom toolbar background is applied. It resets the back icon to the untinted
     * drawable, replacing the one set by setNavigationIcon, and turns the option menu and title
     * black.
     */
    private void setOriginToolbarSubViewsColor() {
        Drawable drawable;
        if (builder.isEnableLeftArea()){
            drawable = ThingSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            builder.getToolBar().setNavigationIcon(drawable);
        }
        updateOptionMenu(Color.BLACK);
        TextView titleView = builder.getToolbarTitleView() != null ? builder.getToolbarTitleView() : builder.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Draws the stored OptionMenu onto the right button. It returns without change if there is no
     * menu, the right menu is disabled, the title is null or no button is set.
     */
    private void updateOptionMenu(int color) {
        if (mOptionMenu == null) {
            return;
        }
        if (!builder.isNeedRightMenu() || mOptionMenu.title == null || builder.getRightBtn() == null) {
            return;
        }
        Resources res = builder.getWebView().getContext().getResources();
        // 16dp is turned into pixels and rounded by adding 0.5 before truncating; at a density of
        // 3 that is 48.5, giving 48.
        int paddingRight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics()) + 0.5f);
        SpannableString title = null;
        if (!mOptionMenu.needNotification) {
            title = new SpannableString(mOptionMenu.title);
            title.setSpan(new ForegroundColorSpan(color), 0, mOptionMenu.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // The trailing space holds the notification dot, while the color span covers only the
            // title characters.
            title = new SpannableString(mOptionMenu.title + " ");
            title.setSpan(new ForegroundColorSpan(color), 0, mOptionMenu.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 4dp at a density of 3 is 12.5, giving 12. The right padding then drops to 48 - 36 =
            // 12 pixels to make room for the dot.
            int size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()) + 0.5f);
            // span doesn't load drawable in a real time, so here counts a general view size
            paddingRight -= size * 3;
            NotificationSpan notificationSpan = new NotificationSpan(size, size, size);
            title.setSpan(notificationSpan, mOptionMenu.title.length(), mOptionMenu.title.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.getRightBtn().setPadding(0, 0, paddingRight, 0);
        builder.getRightBtn().setText(title);
        builder.getRightBtn().setContentDescription("ty_right");
        // The status both shows and enables the button, so a false status hides it entirely.
        builder.getRightBtn().setVisibility(mOptionMenu.status ? View.VISIBLE : View.GONE);
        builder.getRightBtn().setEnabled(mOptionMenu.status);
        // A null listener keeps whatever click listener the button already had.
        if (mOptionMenu.listener != null) {
            builder.getRightBtn().setOnClickListener(mOptionMenu.listener);
        }
    }

    /**
     * Asks the builder's interceptor whether it takes this URL. Without an interceptor the answer
     * is false.
     */
    public boolean routeExecute(String url) {
        if (builder.getInterceptor() != null) {
            return builder.getInterceptor().routeExecute(url);
        }
        return false;
    }

    public void updateOptionMenu(boolean status, String title, View.OnClickListener listener) {
        updateOptionMenu(status, title, false, listener);
    }

    /**
     * Each call replaces the whole menu, so its status, title, dot and listener all come from the
     * latest call.
     */
    public void updateOptionMenu(boolean status, String title, boolean needNotification, View.OnClickListener listener) {
        mOptionMenu = new OptionMenu(status, title, needNotification, listener);
        // 获取相应的主题色,微应用初始色值是右上角文字内容的默认颜色
        int color = isOriginBgColor ? ThingSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n2) : Color.BLACK;
        updateOptionMenu(color);
    }

    public void showToolbar() {
        if (builder.getToolBar() != null) {
            builder.getToolBar().setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (builder.getToolBar() != null) {
            builder.getToolBar().setVisibility(View.GONE);
        }
    }

    public View getCloseIcon() {
        return builder.getCloseIcon();
    }

    public int getLeftMenuId(){
        return builder.getLeftMenuId();
    }

    /**
     * Checks that the target history index is in range before moving, and returns whether the move
     * happened. With current index 2 in a list of 3, a step of -3 gives -1 and returns false,
     * while -1 gives 1 and navigates. An empty history has current index -1 and also returns
     * false.
     */
    public boolean goBackOrForward(int step) {
        WebBackForwardList webBackForwardList = builder.getWebView().copyBackForwardList();
        if (webBackForwardList != null) {
            int currentIndex = webBackForwardList.getCurrentIndex();
            if (currentIndex != -1) {
                int finalIndex = currentIndex + step;
                if (finalIndex <= -1 || finalIndex >= webBackForwardList.getSize()) {
                    return false;
                }
                builder.getWebView().goBackOrForward(step);
                return true;
            }
        }
        return false;
    }

    public boolean canGoBack() {
        return builder.getWebView().canGoBack();
    }

    public boolean canForward() {
        return builder.getWebView().canGoForward();
    }

    public void showWebView() {
        builder.getWebView().setVisibility(View.VISIBLE);
    }

    /**
     * A container that already has a child is left alone, so repeated calls add no second loading
     * view. A page loading flag of false shows nothing.
     */
    public void showLoadingView() {
        if (builder.getLoadingContainer().getChildCount() > 0) {
            return;
        }
        if (!builder.isShowLoading()) {
            return;
        }

        // The theme-tinted GIF; a subclass shows its own loading view instead.
        GifLoadingView biggifloadingView = new GifLoadingView(builder.getLoadingContainer().getContext());
        // SRC_IN paints the GIF's opaque pixels in the theme color m1, keeping its shape.
        biggifloadingView.setColorFilter(ThingTheme.INSTANCE.getColor(builder.getLoadingContainer().getContext(), R.color.ty_theme_color_m1), PorterDuff.Mode.SRC_IN);
        builder.getLoadingContainer().addView(biggifloadingView);
        builder.getLoadingContainer().setBackgroundResource(R.color.transparent);
        builder.getLoadingContainer().setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the children lets the next showLoadingView add a fresh view.
     */
    public void removeLoadingView() {
        builder.getLoadingContainer().setVisibility(View.GONE);
        builder.getLoadingContainer().removeAllViews();
    }

    public FrameLayout getLoadingView() {
        return builder.getLoadingContainer();
    }

    public void hideWebView() {
        builder.getWebView().setVisibility(View.GONE);
    }

    public void invisibleWebView() {
        builder.getWebView().setVisibility(View.INVISIBLE);
    }

    /**
     * Loads a URL with the default request headers. A subclass overrides this or
     * {@link #loadUrlWithHeaders}.
     */
    public void loadUrlWithDefaultHeaders(HybridContext hybridContext, String url) {
        loadUrlWithHeaders(hybridContext, url);
    }

    protected void loadUrlWithHeaders(HybridContext hybridContext, String url) {
    }

    /**
     * Each call sets a new reload listener, so the button retries the URL and context from the
     * latest call.
     */
    public void showErrorPageWithReloadUrl(String url, HybridContext context) {
        builder.getErrorView().setVisibility(View.VISIBLE);
        builder.getErrorView().setBackgroundColor(context.getResources().getColor(R.color.ty_theme_color_b1));
        builder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.VISIBLE);
        builder.getErrorView().findViewById(R.id.reload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorReloadClick(url, context);
            }
        });
    }

    /**
     * The content goes INVISIBLE, keeping its space, while the error view itself stays visible
     * until hideErrorPage. Reloading goes through loadUrlWithDefaultHeaders, so subclass overrides
     * of that path apply.
     */
    public void errorReloadClick(String url, HybridContext context) {
        builder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.INVISIBLE);
        loadUrlWithDefaultHeaders(context, url);
    }

    public void hideErrorPage() {
        builder.getErrorView().setVisibility(View.GONE);
    }

    /**
     * Wrapped components are registered through the web view's addJavascriptObject, and unwrapped
     * ones through addJavascriptInterface in addJsComponent. The conditions are opposite, so each
     * component takes just one of the two routes.
     */
    public void addJavaScriptObject(JSComponent jsObj) {
        if (jsObj.isWrap()) {
            builder.getWebView().addJavascriptObject(jsObj, jsObj.getName());
        }
    }

    public void evaluateJavascript(String script) {
        // The null callback means the script's result is discarded.
        builder.getWebView().evaluateJavascript(script, null);
    }

    public void addJsComponent(JSComponent jsObj) {
        if (!jsObj.isWrap()) {
            builder.getWebView().addJavascriptInterface(jsObj, jsObj.getName());
        }
    }

    /**
     * Empty names are skipped, and any exception from the web view is ignored.
     */
    public void removeJavascriptInterface(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                builder.getWebView().removeJavascriptInterface(name);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The live set is returned, not a copy, so a caller that clears BIT_CLEAN_HISTORY clears it
     * for this instance.
     */
    public BitSet getFlags() {
        return mBitSetMask;
    }

    public BitSet getState() {
        return getFlags();
    }

    /**
     * Goes through addJsComponent, so a wrapped component passed here is not registered.
     */
    protected void registerComponent(JSComponent jsObj) {
        addJsComponent(jsObj);
    }

    public boolean isEnablePageLoading() {
        return builder.isShowLoading();
    }

    public abstract void loadInitialUrl(HybridContext hybridContext, Map<String, String> headers);

    /**
     * Collects the views and options for a container. Setters return this so calls can be chained,
     * and setTitle must come before setUrl.
     */
    public static class Builder {

        private ThingWebview mWebView;

        private final WebViewConfig mWebViewConfig = new WebViewConfig();

        private WebErrorView mErrorView;

        private FrameLayout mLoadingView;

        private Toolbar mToolBar;

        private TextView mLeftMenu;

        private URLInterceptor mInterceptor;

        private TextView mRightBtn;

        private View mCloseIcon;

        private TextView mTitleView;

        private TextView mToolbarTitleView;

        private boolean mEnableLeftArea = false;

        private boolean mEnableResetTitleByPage;

        /**
         * enable micro app loading
         */
        private boolean mEnablePageLoading;

        /**
         * need login
         */
        private boolean mNeedLogin;

        private String mLoadingIcon;

        /**
         * click Link
         */
        private String mUrl;

        /**
         * default title from intent
         */
        private String mTitleByIntent;

        /**
         * title from url
         */
        private String mTitleByUrl;

        /**
         * whether need right menu
         */
        private boolean mNeedRightMenu;

        /**
         * whether need tool bar
         */
        private boolean mNeedToolBarByIntent;

        /**
         * whether need tool bar
         * the priority is higher than mNeedToolBarByIntent if it is not null
         */
        private Boolean mNeedHideToolBarByUrl;

        /**
         * toolbar color
         */
        private String mToolBarColorByUrl;

        public TextView getLeftMenu() {
            return mLeftMenu;
        }

        public FrameLayout getLoadingContainer() {
            return mLoadingView;
        }

        /**
         * The text menu on the toolbar's left.
         */
        public Builder setCloseTextView(TextView leftMenu) {
            this.mLeftMenu = leftMenu;
            return this;
        }

        /**
         * Defaults to 0, which init treats the same as -1, meaning no left menu text.
         */
        private int mLeftMenuId;

        public int getLeftMenuId() {
            return mLeftMenuId;
        }

        public Builder setLeftMenuId(int leftMenuId) {
            this.mLeftMenuId = leftMenuId;
            return this;
        }

        public Builder setWebView(ThingWebview webView) {
            this.mWebView = webView;
            return this;
        }

        public Builder setErrorView(WebErrorView error) {
            this.mErrorView = error;
            return this;
        }

        public Builder setToolbar(Toolbar toolBar) {
            this.mToolBar = toolBar;
            return this;
        }

        public Builder setEnableRightMenu(boolean needRightMenu) {
            this.mNeedRightMenu = needRightMenu;
            return this;
        }

        public Builder setShowToolbar(boolean needToolBar) {
            this.mNeedToolBarByIntent = needToolBar;
            return this;
        }


        public Builder setEnableResetTitle(boolean resetTitleByPage) {
            this.mEnableResetTitleByPage = resetTitleByPage;
            return this;
        }

        public Builder setURLInterceptor(URLInterceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitleByIntent = title;
            return this;
        }

        public Builder setRightTitle(TextView rightBtn) {
            this.mRightBtn = rightBtn;
            return this;
        }

        public Builder setCloseView(View closeIcon) {
            this.mCloseIcon = closeIcon;
            return this;
        }

        /**
         * Stores the view as the close icon, exactly like setCloseView.
         */
        public Builder setContentLayout(View closeIcon) {
            return setCloseView(closeIcon);
        }

        /**
         * The view that shows the page title, when the toolbar title view is not set.
         */
        public Builder setTitleView(TextView titleView) {
            this.mTitleView = titleView;
            return this;
        }

        public TextView getTitleView() {
            return mTitleView;
        }

        public Builder setToolbarTitleView(TextView toolbarTitleView) {
            this.mToolbarTitleView = toolbarTitleView;
            return this;
        }

        public TextView getToolbarTitleView() {
            return mToolbarTitleView;
        }

        /**
         * Both this and getActivity need setWebView to have been called first.
         */
        public View getRootView() {
            return mWebView.getRootView();
        }

        public Activity getActivity() {
            // The cast holds only when the web view was created with an Activity context.
            return (Activity) mWebView.getContext();
        }

        public View getCloseIcon() {
            return mCloseIcon;
        }

        public Builder setEnableLeftArea(boolean enable) {
            mEnableLeftArea = enable;
            return this;
        }

        public Builder setEnablePageLoading(boolean enable) {
            mEnablePageLoading = enable;
            return this;
        }

        /**
         * Must be called after setTitle, because the intent title is read here. Fields taken
         * from the URL are only assigned when their parameter is present, so values from an
         * earlier setUrl call survive a later one.
         */
        public Builder setUrl(String url) {
            // An empty URL, or one that CommonUtil.checkUrl rejects, becomes about:blank, and no
            // query parameter is read.
            mUrl = url;
            if (!TextUtils.isEmpty(url) && CommonUtil.checkUrl(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    // A URL without a query cannot carry any of the three parameters, so they stay
                    // null and only the intent title branch below can act.
                    boolean parsable = uri != null && !TextUtils.isEmpty(uri.getQuery());
                    String hideParam = null;
                    if (parsable) {
                        hideParam = uri.getQueryParameter("_ty_hideNav");
                    }
                    if (hideParam != null) {
                        // Boolean.valueOf yields true only for "true" in any case; any other
                        // value, such as "1", yields false and keeps the toolbar shown.
                        mNeedHideToolBarByUrl = Boolean.valueOf(hideParam);
                    }
                    String titleParam = null;
                    if (parsable) {
                        titleParam = uri.getQueryParameter("_ty_navTitle");
                    }
                    if (titleParam != null) {
                        mTitleByUrl = titleParam;
                    } else if (mTitleByIntent != null) {
                        // 设置 TitleByUrl 优先
                        mTitleByUrl = mTitleByIntent;
                        // 如果有 mTitleByIntent，把 mTitleByIntent 拼接到 url 后面
                        mUrl = uri.buildUpon().appendQueryParameter("_ty_navTitle", mTitleByIntent).toString();
                    }
                    String navColor = null;
                    if (parsable) {
                        navColor = uri.getQueryParameter("_ty_navColor");
                    }
                    if (navColor != null) {
                        mToolBarColorByUrl = navColor;
                    }
                } catch (Exception e) {

                }
            } else {
                mUrl = "about:blank";
            }
            return this;
        }

        public WebViewConfig getWebViewConfig() {
            return mWebViewConfig;
        }

        public ThingWebview getWebView() {
            return mWebView;
        }

        public WebErrorView getErrorView() {
            return mErrorView;
        }

        public Toolbar getToolBar() {
            return mToolBar;
        }

        /**
         * The URL's _ty_hideNav value, when present, wins; otherwise the toolbar hides when
         * setShowToolbar was false, which is also the default.
         */
        public boolean isNeedHideToolBar() {
            if (mNeedHideToolBarByUrl != null) {
                return mNeedHideToolBarByUrl.booleanValue();
            } else {
                return !mNeedToolBarByIntent;
            }
        }

        public String getToolBarColor() {
            return mToolBarColorByUrl;
        }

        public boolean isNeedRightMenu() {
            return mNeedRightMenu;
        }

        public boolean enableResetTitleByPage() {
            // Page titles may replace the toolbar title only when no title came from setTitle.
            return mEnableResetTitleByPage && TextUtils.isEmpty(mTitleByIntent);
        }

        public String getTitle() {
            // Prefers the URL title. setUrl copies the intent title into it when the URL has none,
            // so after setUrl both sources agree.
            return mTitleByUrl == null ? mTitleByIntent : mTitleByUrl;
        }

        public String getJsName() {
            // Returns the same value as getTitle.
            return getTitle();
        }

        public String getUrl() {
            return mUrl;
        }

        public boolean isEnableLeftArea() {
            return mEnableLeftArea;
        }

        public URLInterceptor getInterceptor() {
            return mInterceptor;
        }

        public TextView getRightBtn() {
            return mRightBtn;
        }

        public boolean isShowLoading() {
            return mEnablePageLoading;
        }

        public boolean isNeedToken() {
            return mNeedLogin;
        }

        public void setLoadingIcon(String icon) {
            this.mLoadingIcon = icon;
        }

        public String getLoadingIcon() {
            return mLoadingIcon;
        }

        public Builder setNeedLogin(boolean toLogin) {
            this.mNeedLogin = toLogin;
            return this;
        }

        public Builder setLoadingContainer(FrameLayout loadView) {
            this.mLoadingView = loadView;
            return this;
        }

        public Builder setContainerLayout(FrameLayout loadView) {
            return setLoadingContainer(loadView);
        }

    }

    /**
     * Holds the arguments of the latest updateOptionMenu call. updateOptionMenu reads its
     * package-private fields to draw the right button.
     */
    public static class OptionMenu {
        boolean status;
        String title;
        View.OnClickListener listener;
        boolean needNotification;

        public OptionMenu(boolean status, String title, boolean notification, View.OnClickListener listener) {
            this.status = status;
            this.title = title;
            this.needNotification = notification;
            this.listener = listener;
        }
    }
}
