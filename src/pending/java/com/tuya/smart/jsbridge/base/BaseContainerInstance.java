package com.tuya.smart.jsbridge.base;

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

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.event.WebTitleChangeEventModel;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.uikit.text.NotificationSpan;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.tuya.smart.microapp.base.loading.MicroAppLoadingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.GifLoadingView;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.utils.CommonUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Map;

/**
 * Base for a hybrid web container. All views and settings come from the builder, and each host
 * lifecycle callback is forwarded to the builder's web view. Subclasses decide how content and
 * URLs are loaded.
 */
public abstract class BaseContainerInstance<T extends BaseContainerInstance.Builder> implements LifecycleEventListener {
    /**
     * These are bit positions in mBitSetMask, not bit masks. Pass them to BitSet.set or BitSet.get
     * as indexes.
     */
    public static final int BIT_ERROR_CHROME_CLIENT_TILE_MASK = 0;
    public static final int BIT_GO_BACK_MASK = 1;
    public static final int BIT_CLEAN_HISTORY = 2;

    protected T mBuilder;
    protected String mOldUrl = "";
    private OptionMenu mOptionMenu;
    private BitSet mBitSetMask = new BitSet();

    /**
     * Keeps only the builder. Its views must be set before any lifecycle or view method runs,
     * because those methods dereference them without null checks.
     */
    public BaseContainerInstance(T builder, String url, String name) {
        this.mBuilder = builder;
    }

    @Override
    public void onHostResume() {
        mBuilder.getWebView().onResume();
    }

    @Override
    public void onHostPause() {
        mBuilder.getWebView().onPause();
    }

    public void setOldUrl(String popTo) {
        mOldUrl = popTo;
    }

    @Override
    public void onHostStop() {
    }

    @Override
    public void onHostDestroy() {
        mBuilder.getWebView().destroy();
    }

    public String getUrl() {
        return mBuilder.getUrl();
    }

    /**
     * The left side follows this priority: an enabled left area first, then a text menu, then
     * hidden.
     */
    public void setupViews() {
        if (mBuilder.isNeedHideToolBar()) {
            hideToolbar();
        } else {
            showToolbar();
        }
        if (mBuilder.isEnableLeftArea()) {
            setLeftArea();
        } else if (mBuilder.getLeftMenuId() != -1 && mBuilder.getLeftMenuId() != 0) {
            mBuilder.getLeftMenu().setText(mBuilder.getLeftMenuId());
            mBuilder.getLeftMenu().setVisibility(View.VISIBLE);
        } else {
            mBuilder.getLeftMenu().setVisibility(View.GONE);
        }
        setTitleBgColor(mBuilder.getToolBarColor());
    }

    protected void setLeftArea() {
        setNavigationIcon();
    }

    public void reload(HybridContext hybridContext) {
        // Resets the right button to an empty, disabled and hidden state. The listener is null, so
        // the previously attached click listener stays on the button.
        updateOptionMenu(false, "", null);
        // The bit is set before loadContent so it is already visible while the reload runs.
        // Clearing it is left to whoever reads getBitSetMask.
        mBitSetMask.set(BIT_CLEAN_HISTORY);
        loadContent(hybridContext);
    }

    public abstract void loadContent(HybridContext hybridContext);

    /**
     * Does nothing for an empty URL, an empty cookie or a malformed URL. The cookie is set for the
     * host only, so it is not limited to the URL's path.
     */
    protected void setCookie(String cookie) {
        if (TextUtils.isEmpty(mBuilder.getUrl())) {
            return;
        }
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        URL url = null;
        try {
            url = new URL(mBuilder.getUrl());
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
        Drawable drawable = TuyaSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
        Drawable wrapDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapDrawable, TuyaSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n5));
        mBuilder.getToolBar().setNavigationIcon(drawable);
    }

    /**
     * A null title is ignored. An empty string is still applied and posted. The custom title view
     * is preferred over the Toolbar's own title.
     */
    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        TextView titleView = mBuilder.getToolBar().findViewById(R.id.hy_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            mBuilder.getToolBar().setTitle(title);
        }
        // 推送标题修改事件到其他模块
        TuyaSdk.getEventBus().post(new WebTitleChangeEventModel(title));
    }

    private boolean isOriginBgColor;

    /**
     * An empty color only marks the toolbar as original and leaves its background unchanged.
     */
    public void setTitleBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            // Set before parsing, so an unparseable color still makes later menu text black.
            isOriginBgColor = false;
            try {
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name, and throws
                // otherwise. The exception is swallowed below.
                int colorInt = Color.parseColor(color);
                mBuilder.getToolBar().setBackgroundColor(colorInt);
                setOriginToolbarSubViewsColor();
                // The status bar is only recolored when the toolbar sits directly in an Activity
                // context.
                if (mBuilder.getToolBar().getContext() instanceof Activity) {
                    CommonUtil.initSystemBarColor((Activity) mBuilder.getToolBar().getContext(), Color.parseColor("#D8D8D8"), true, false);
                }
            } catch (Exception e) {
            }
        } else {
            isOriginBgColor = true;
        }
    }

    /**
     * Sub-views are forced to black to sit on a custom background. The back icon is replaced only
     * when the left area is enabled.
     */
    private void setOriginToolbarSubViewsColor() {
        Drawable drawable;
        if (mBuilder.isEnableLeftArea()){
            drawable = TuyaSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            mBuilder.getToolBar().setNavigationIcon(drawable);
        }
        updateOptionMenu(Color.BLACK);
        TextView titleView = mBuilder.getToolBar().findViewById(R.id.hy_toolbar_title);
        titleView.setTextColor(Color.BLACK);
    }

    /**
     * Does nothing without a menu, without right-menu support, or with a null title. An empty
     * title still updates the button.
     */
    private void updateOptionMenu(int color) {
        if (mOptionMenu == null) {
            return;
        }
        if (!mBuilder.isNeedRightMenu() || mOptionMenu.title == null) {
            return;
        }
        Resources res = mBuilder.getWebView().getContext().getResources();
        // 16dp is rounded to the nearest pixel. At density 3 this is 48px.
        int paddingRight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getDisplayMetrics()) + 0.5f);
        SpannableString title = null;
        if (!mOptionMenu.needNotification) {
            title = new SpannableString(mOptionMenu.title);
            title.setSpan(new ForegroundColorSpan(color), 0, mOptionMenu.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // The trailing space is the character that carries the notification span. The color
            // span covers only the real title.
            title = new SpannableString(mOptionMenu.title + " ");
            title.setSpan(new ForegroundColorSpan(color), 0, mOptionMenu.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics()) + 0.5f);
            // span doesn't load drawable in a real time, so here counts a general view size
            paddingRight -= size * 3;
            NotificationSpan notificationSpan = new NotificationSpan(size, size, size);
            title.setSpan(notificationSpan, mOptionMenu.title.length(), mOptionMenu.title.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mBuilder.getRightBtn().setPadding(0, 0, paddingRight, 0);
        mBuilder.getRightBtn().setText(title);
        mBuilder.getRightBtn().setContentDescription("ty_right");
        mBuilder.getRightBtn().setVisibility(mOptionMenu.status ? View.VISIBLE : View.GONE);
        mBuilder.getRightBtn().setEnabled(mOptionMenu.status);
        // A null listener keeps whatever listener was attached before.
        if (mOptionMenu.listener != null) {
            mBuilder.getRightBtn().setOnClickListener(mOptionMenu.listener);
        }
    }

    /**
     * Returns false when no interceptor is set.
     */
    public boolean routeExecute(String url) {
        if (mBuilder.getInterceptor() != null) {
            return mBuilder.getInterceptor().routeExecute(url);
        }
        return false;
    }

    public void updateOptionMenu(boolean status, String title, View.OnClickListener listener) {
        updateOptionMenu(status, title, false, listener);
    }

    public void updateOptionMenu(boolean status, String title, boolean needNotification, View.OnClickListener listener) {
        mOptionMenu = new OptionMenu(status, title, needNotification, listener);
        // 获取相应的主题色,微应用初始色值是右上角文字内容的默认颜色
        int color = isOriginBgColor ? TuyaSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n2) : Color.BLACK;
        updateOptionMenu(color);
    }

    public void showToolbar() {
        if (mBuilder.getToolBar() != null) {
            mBuilder.getToolBar().setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (mBuilder.getToolBar() != null) {
            mBuilder.getToolBar().setVisibility(View.GONE);
        }
    }

    public View getCloseIcon() {
        return mBuilder.getCloseIcon();
    }

    public int getLeftMenuId(){
        return mBuilder.getLeftMenuId();
    }

    /**
     * step is relative to the current entry, and negative steps go back. With index 2 and size 4,
     * step -2 reaches index 0, while step 2 reaches 4 and returns false. An index of -1 means an
     * empty history.
     */
    public boolean goToPage(int step) {
        WebBackForwardList webBackForwardList = mBuilder.getWebView().copyBackForwardList();
        if (webBackForwardList != null) {
            int currentIndex = webBackForwardList.getCurrentIndex();
            if (currentIndex != -1) {
                int finalIndex = currentIndex + step;
                if (finalIndex <= -1 || finalIndex >= webBackForwardList.getSize()) {
                    return false;
                }
                mBuilder.getWebView().goBackOrForward(step);
                return true;
            }
        }
        return false;
    }

    public boolean canGoBack() {
        return mBuilder.getWebView().canGoBack();
    }

    public boolean canForward() {
        return mBuilder.getWebView().canGoForward();
    }

    public void showWebView() {
        mBuilder.getWebView().setVisibility(View.VISIBLE);
    }

    /**
     * Returns early if a loading child already exists, so repeated calls add only one view.
     * removeLoadingView empties the container and allows the next call to add again.
     */
    public void showLoadingView() {
        if (mBuilder.getLoadView().getChildCount() > 0) {
            return;
        }
        if (!mBuilder.isEnablePageLoading()) {
            return;
        }

        // A null or empty icon selects the theme-tinted GIF. Otherwise the micro-app view shows
        // the icon.
        if (mBuilder.getLoadingIcon() == null || TextUtils.isEmpty(mBuilder.getLoadingIcon())) {
            GifLoadingView biggifloadingView = new GifLoadingView(mBuilder.getLoadView().getContext());
            biggifloadingView.setColorFilter(TyTheme.INSTANCE.getColor(mBuilder.getLoadView().getContext(), R.color.ty_theme_color_m1), PorterDuff.Mode.SRC_IN);
            mBuilder.getLoadView().addView(biggifloadingView);
        } else {
            MicroAppLoadingView loadingView = new MicroAppLoadingView(mBuilder.getLoadView().getContext());
            loadingView.setIcon(mBuilder.getLoadingIcon());
            mBuilder.getLoadView().addView(loadingView);
        }
        mBuilder.getLoadView().setBackgroundResource(R.color.transparent);
        mBuilder.getLoadView().setVisibility(View.VISIBLE);
    }

    public void removeLoadingView() {
        mBuilder.getLoadView().setVisibility(View.GONE);
        mBuilder.getLoadView().removeAllViews();
    }

    public FrameLayout getLoadingView() {
        return mBuilder.getLoadView();
    }

    public void hideWebView() {
        mBuilder.getWebView().setVisibility(View.GONE);
    }

    public void invisibleWebView() {
        mBuilder.getWebView().setVisibility(View.INVISIBLE);
    }

    public abstract void loadUrl(HybridContext hybridContext, String url);

    /**
     * Each call replaces the reload listener, which captures this call's url and context.
     */
    public void showErrorPageWithReloadUrl(String url, HybridContext context) {
        mBuilder.getErrorView().setVisibility(View.VISIBLE);
        mBuilder.getErrorView().setBackgroundColor(context.getResources().getColor(R.color.ty_theme_color_b1));
        mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.VISIBLE);
        mBuilder.getErrorView().findViewById(R.id.reload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorReloadClick(url, context);
            }
        });
    }

    public abstract void errorReloadClick(String url, HybridContext context);

    public void hideErrorPage() {
        mBuilder.getErrorView().setVisibility(View.GONE);
    }

    /**
     * Only wrapped components are registered here, and only unwrapped ones in
     * addJavaScriptInterface. Calling both methods for every component registers each one exactly
     * once.
     */
    public void addJavaScriptObject(JSComponent jsObj) {
        if (jsObj.isWrap()) {
            mBuilder.getWebView().addJavascriptObject(jsObj, jsObj.getName());
        }
    }

    public void evaluateJavascript(String script) {
        mBuilder.getWebView().evaluateJavascript(script, null);
    }

    public void addJavaScriptInterface(JSComponent jsObj) {
        if (!jsObj.isWrap()) {
            mBuilder.getWebView().addJavascriptInterface(jsObj, jsObj.getName());
        }
    }

    /**
     * An empty name is ignored, and failures during removal are swallowed.
     */
    public void removeJavascriptInterface(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                mBuilder.getWebView().removeJavascriptInterface(name);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the live field, so changes made by callers affect this instance.
     */
    public BitSet getBitSetMask() {
        return mBitSetMask;
    }

    public boolean isEnablePageLoading() {
        return mBuilder.isEnablePageLoading();
    }

    public abstract void webViewLoad(HybridContext hybridContext, Map<String, String> reqJS);

    /**
     * Holds the container's views plus the settings taken from the intent and the URL. Where both
     * supply a value, the value from the URL wins.
     */
    public static class Builder {

        private TuyaWebview mWebView;

        private WebErrorView mErrorView;

        private FrameLayout mLoadingView;

        private Toolbar mToolBar;

        private TextView mLeftMenu;

        private URLInterceptor mInterceptor;

        private TextView mRightBtn;

        private View mCloseIcon;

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

        public FrameLayout getLoadView() {
            return mLoadingView;
        }

        public Builder setLeftMenu(TextView leftMenu) {
            this.mLeftMenu = leftMenu;
            return this;
        }

        private int mLeftMenuId;

        public int getLeftMenuId() {
            return mLeftMenuId;
        }

        public Builder setLeftMenuId(int leftMenuId) {
            this.mLeftMenuId = leftMenuId;
            return this;
        }

        public Builder setWebView(TuyaWebview webView) {
            this.mWebView = webView;
            return this;
        }

        public Builder setErrorView(WebErrorView error) {
            this.mErrorView = error;
            return this;
        }

        public Builder setToolBar(Toolbar toolBar) {
            this.mToolBar = toolBar;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean needRightMenu) {
            this.mNeedRightMenu = needRightMenu;
            return this;
        }

        public Builder setIsNeedToolBar(boolean needToolBar) {
            this.mNeedToolBarByIntent = needToolBar;
            return this;
        }


        public Builder enableResetTitleByPage(boolean resetTitleByPage) {
            this.mEnableResetTitleByPage = resetTitleByPage;
            return this;
        }

        public Builder setURLInterceptor(URLInterceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public Builder setIntentTitle(String title) {
            this.mTitleByIntent = title;
            return this;
        }

        public Builder setRightTitle(TextView rightBtn) {
            this.mRightBtn = rightBtn;
            return this;
        }

        public Builder setCloseIcon(View closeIcon) {
            this.mCloseIcon = closeIcon;
            return this;
        }

        public View getCloseIcon() {
            return mCloseIcon;
        }

        public Builder enableLeftArea(boolean enable) {
            mEnableLeftArea = enable;
            return this;
        }

        public Builder enablePageLoading(boolean enable) {
            mEnablePageLoading = enable;
            return this;
        }

        /**
         * Must be called after setIntentTitle, because the intent title is read here. Fields taken
         * from the URL are only assigned when their parameter is present, so values from an
         * earlier setUrl call survive a later one.
         */
        public Builder setUrl(String url) {
            mUrl = url;
            if (!TextUtils.isEmpty(url) && CommonUtil.checkUrl(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    // Without a query string, no parameters are read. The intent title is still
                    // appended below.
                    boolean parsable = uri != null && !TextUtils.isEmpty(uri.getQuery());
                    String hideParam = null;
                    if (parsable) {
                        hideParam = uri.getQueryParameter("_ty_hideNav");
                    }
                    if (hideParam != null) {
                        // Boolean.valueOf gives true only for "true" in any letter case. Any other
                        // present value, such as "1", yields false, which still overrides the
                        // intent flag.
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
                // An empty URL, or one rejected by checkUrl, becomes a blank page. In that case no
                // query parameters are read.
                mUrl = "about:blank";
            }
            return this;
        }

        public TuyaWebview getWebView() {
            return mWebView;
        }

        public WebErrorView getErrorView() {
            return mErrorView;
        }

        public Toolbar getToolBar() {
            return mToolBar;
        }

        /**
         * A _ty_hideNav parameter in the URL overrides the intent's toolbar flag.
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

        /**
         * Titles from the page are allowed only when no intent title was given.
         */
        public boolean enableResetTitleByPage() {
            return mEnableResetTitleByPage && TextUtils.isEmpty(mTitleByIntent);
        }

        /**
         * A _ty_navTitle parameter wins over the intent title.
         */
        public String getTitle() {
            return mTitleByUrl == null ? mTitleByIntent : mTitleByUrl;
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

        public boolean isEnablePageLoading() {
            return mEnablePageLoading;
        }

        public boolean isNeedLogin() {
            return mNeedLogin;
        }

        /**
         * Not chainable, unlike the other setters.
         */
        public void setLoadingIcon(String icon) {
            this.mLoadingIcon = icon;
        }

        public String getLoadingIcon() {
            return mLoadingIcon;
        }

        public Builder isLogin(boolean toLogin) {
            this.mNeedLogin = toLogin;
            return this;
        }

        public Builder setLoadingView(FrameLayout loadView) {
            this.mLoadingView = loadView;
            return this;
        }

    }

    /**
     * A plain holder that is replaced on every public updateOptionMenu call.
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
