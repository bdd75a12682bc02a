/*
 * Fragment hosting a micro-app page in a ThingWebview bound to a HybridContext. onCreate reads the
 * arguments (from newInstance or a host activity) into the container builder, and onCreateView
 * inflates the layout once. The first onResume then creates the web view, finishes the builder
 * with views from that layout, and wires the HybridContext to the activity, the container and this
 * fragment's interceptors. Later lifecycle calls, activity results, back presses and permission
 * results are forwarded to the HybridContext and the web view, and onDestroy detaches and destroys
 * both.
 */
package com.calverex.industry.microapp.web.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.calverex.industry.microapp.web.R;
import com.calverex.industry.microapp.web.client.MicroAppChromeClient;
import com.calverex.industry.microapp.web.client.MicroAppWebViewClient;
import com.calverex.industry.microapp.web.runtime.MicroAppContainerInstance;
import com.calverex.industry.microapp.web.utils.IndustryLoadUrlHeader;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.view.ThingWebview;

/**
 * 微应用Webview
 */
public class LazyMicroAppWebFragment extends Fragment implements
        PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {

    View rootView;

    // 标题栏
    protected Toolbar toolbar;

    private View contentLayout;

    private TextView titleView;

    private HybridContext hybridContext;

    private ThingWebview webView;

    private PermissionListener permissionListener;

    /**
     * Holds a permission result captured in onRequestPermissionsResult until the next non-first
     * onResume runs it.
     */
    private Callback pendingCallback;

    private FrameLayout webContainer;

    private String transitionType;

    /**
     * Counts initWebView calls; onBackPressed only navigates web history when the count equals 1.
     */
    private int loadCount;

    /**
     * Set from the "enablePageLoading" argument in onCreate and read by initWebView to decide
     * whether to show the loading view.
     */
    private boolean pageLoadingEnabled;

    /**
     * Collects settings in onCreate and views in initWebView; it is built once in initWebView and
     * attached to the HybridContext.
     */
    protected MicroAppContainerInstance.MicroAppContainerBuilder containerBuilder = MicroAppContainerInstance.MicroAppContainerBuilder.create();

    /**
     * Separates the first onResume, which builds the web view, from later ones, which resume it.
     */
    private boolean firstResume = true;

    private void bindViews() {
        toolbar = rootView.findViewById(R.id.n);
        contentLayout = rootView.findViewById(R.id.l);
        titleView = rootView.findViewById(R.id.m);
    }

    /**
     * Builds arguments for an embedded fragment. Login, reset title, right menu, toolbar and left
     * area are all false, the title prefers "_ty_navTitle" over "Title", and page loading defaults
     * to true. With a null bundle the arguments stay empty, so onCreate's per-key defaults apply.
     */
    public static LazyMicroAppWebFragment newInstance(Bundle bundle) {

        Bundle args = new Bundle();

        if (null != bundle) {
            args.putString("Uri", bundle.getString("Uri"));
            args.putBoolean("Login", false);
            args.putString("Title", TextUtils.isEmpty(bundle.getString("_ty_navTitle")) ? bundle.getString("Title") : bundle.getString("_ty_navTitle"));
            args.putString("loading_icon", bundle.getString("loading_icon"));
            args.putBoolean("enableResetTitle", false);
            args.putBoolean("enableRightMenu", false);
            args.putBoolean("Toolbar", false);
            args.putBoolean("enableLeftArea", false);
            args.putBoolean("enablePageLoading", bundle.getBoolean("enablePageLoading", true));
            args.putString("transition_type", bundle.getString("transition_type"));
            args.putInt("leftMenuId", -1);
        }

        LazyMicroAppWebFragment microAppWebFragment = new LazyMicroAppWebFragment();
        microAppWebFragment.setArguments(args);
        return microAppWebFragment;
    }


    /**
     * Must run after onCreateView, because it reads toolbar, contentLayout and child views of
     * rootView; it is called from the first onResume.
     */
    public void initWebView() {

        loadCount++;

        hybridContext = new HybridContext(getActivity());

        webView = new ThingWebview(getActivity());

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebViewClient(new MicroAppWebViewClient(hybridContext));

        webView.setWebChromeClient(new MicroAppChromeClient(hybridContext));

        webView.clearHistory();

        // The builder already holds the argument settings from onCreate; here it gains the views
        // before build() below.
        containerBuilder.setWebView(webView)
                .setToolbar(toolbar)
                .setContentLayout(contentLayout)
                .setLoadingContainer(rootView.findViewById(R.id.C))
                .setErrorView(rootView.findViewById(R.id.G))
                .setToolbarTitleView(toolbar.findViewById(R.id.k))
                .setTitleView(titleView);

        hybridContext.setLoadUrlHeader(new IndustryLoadUrlHeader());

        // The activity is attached before the container is built and attached. The interceptors
        // are registered as this fragment, so permission and launch requests route back here.
        hybridContext.attachActivity(getActivity());

        hybridContext.attachContainer(containerBuilder.build());

        hybridContext.setPermissionInterceptor(this);

        hybridContext.setLaunchInterceptor(this);

        // The container state is set to 2 once setup ends; onBackPressed sets it to 1 before
        // stepping back in history.
        hybridContext
                .getContainerInstance()
                .getState()
                .set(2);

        if (pageLoadingEnabled) {
            hybridContext.getContainerInstance().showLoadingView();
        }

        webContainer = rootView.findViewById(R.id.B);
        webContainer.addView(webView);
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(android.R.color.transparent).navigationBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        hybridContext.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {

        // Returns false, leaving back handling to the host, unless the web view was set up exactly
        // once and the activity is alive and not finishing.
        if (loadCount != 1 || null == getActivity() || getActivity().isFinishing()) return false;

        if (null != hybridContext) {
            // The navigation buttons are refreshed with the current canGoBack value before acting.
            // When history exists, the state is set and the page steps back one entry, consuming
            // the press; otherwise false is returned so the host handles back.
            hybridContext.getNativeComponentManager().updateNavigationState(R.id.s, R.id.r, hybridContext.getContainerInstance().canGoBack());
            if (hybridContext.getContainerInstance().canGoBack()) {
                hybridContext.getContainerInstance().getState().set(1);
                hybridContext.getContainerInstance().goBackOrForward(-1);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        String url, title, loadingIcon;
        boolean enableResetTitle;
        boolean enableRightMenu;
        boolean toolbarEnable;
        boolean enableLeftArea;
        boolean loginEnable;
        int leftMenuId;

        if (null != bundle) {

            url = bundle.getString("Uri");
            title = bundle.getString("Title");
            loadingIcon = bundle.getString("loading_icon");

            enableResetTitle = bundle.getBoolean("enableResetTitle", true);
            enableRightMenu = bundle.getBoolean("enableRightMenu", true);
            toolbarEnable = bundle.getBoolean("Toolbar", true);

            enableLeftArea = bundle.getBoolean("enableLeftArea", false);

            // When the key is missing, the field keeps its current value, which is false on a
            // fresh instance.
            pageLoadingEnabled = bundle.getBoolean("enablePageLoading", pageLoadingEnabled);

            loginEnable = bundle.getBoolean("Login", true);
            transitionType = bundle.getString("transition_type");
            leftMenuId = bundle.getInt("leftMenuId", -1);

        } else {
            // Without arguments, the URL and title are empty strings, and most flags default to
            // enabled.
            url = "";
            title = loadingIcon = "";
            enableResetTitle = true;
            enableRightMenu = true;
            toolbarEnable = true;
            enableLeftArea = false;
            loginEnable = true;
            leftMenuId = -1;
        }

        containerBuilder.setTitle(title)
                .setUrl(url)
                .setEnableResetTitle(enableResetTitle)
                .setEnableRightMenu(enableRightMenu)
                .setEnableLeftArea(enableLeftArea)
                .setEnablePageLoading(pageLoadingEnabled)
                .setNeedLogin(loginEnable)
                .setShowToolbar(toolbarEnable)
                .setLeftMenuId(leftMenuId)
                .setLoadingIcon(loadingIcon);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is kept after onDestroyView, so a recreated view reuses the same inflated
        // layout and the bindings from bindViews.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.a, null);
            // Bind views.
            bindViews();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {

        // The web view is removed from its parent before it is destroyed, and HybridContext
        // cleanup follows; the field is cleared so that no later callback uses it.
        if (null != webView) {
            if (null != webContainer) {
                webContainer.removeView(webView);
            }
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }
        if (null != hybridContext) {
            hybridContext.onHostDestroy();
            hybridContext = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != hybridContext) {
            hybridContext.onHostPause(getActivity());
        }
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is not delivered here. It is wrapped and run in the next onResume, after
        // hybridContext.onHostResume, and the listener is cleared after one delivery, so each
        // request is answered once.
        pendingCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (null != permissionListener) {
                    permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    permissionListener = null;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        initImmersionBar();

        // Only the first resume builds the web view, and it returns early, skipping the
        // host-resume and pending-callback steps. Any throw from initWebView is caught and
        // firstResume still becomes false, so setup is not retried.
        if (firstResume) {

            try {
                initWebView();
            } catch (Throwable throwable) {
            }

            firstResume = false;
            return;
        }

        if (null != hybridContext) {
            hybridContext.onHostResume(getActivity());
        }

        // A pending permission result runs after the HybridContext resumes and is then cleared, so
        // it runs only once.
        if (null != pendingCallback) {
            pendingCallback.invoke();
            pendingCallback = null;
        }

        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != hybridContext) {
            hybridContext.onHostStop(getActivity());
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
