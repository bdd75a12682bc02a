/*
 * Shows a hybrid web page over a native map view, but builds both only when the fragment is first
 * resumed. newInstance turns caller parameters into arguments with login, toolbar, menus and left
 * area switched off. onCreate feeds those arguments into the container builder. onCreateView
 * inflates the layout once and wires the toolbar, close and title views. The first onResume calls
 * loadWebView, which creates the hybrid context, the MapWebView and the shared map view, then asks
 * for location permission. Later resumes forward lifecycle calls and deliver any stored permission
 * result, and onDestroy tears down the web view and context.
 */
package com.privivel.map.h5.base.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.privivel.map.h5.R;
import com.privivel.map.h5.base.manager.MapControlManager;
import com.calverex.industry.microapp.web.client.MicroAppChromeClient;
import com.calverex.industry.microapp.web.client.MicroAppWebViewClient;
import com.calverex.industry.microapp.web.runtime.MicroAppContainerInstance;
import com.calverex.industry.microapp.web.utils.IndustryLoadUrlHeader;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.List;

public class LazyMapWebViewFragment extends Fragment implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {

    /**
     * Created anew by each loadWebView call. It is null before the first resume and again after
     * onDestroy.
     */
    private HybridContext hybridContext;
    private MapWebView webView;
    /**
     * Inflated once and kept, so a view recreated after onDestroyView reuses the same hierarchy
     * and listeners.
     */
    View rootView;
    protected Toolbar toolbar;
    private FrameLayout container;
    private View closeButton;
    private TextView titleView;
    /**
     * Counts loadWebView calls. onBackPressed navigates web history only while the count is
     * exactly 1.
     */
    private int loadCount;
    /**
     * Receives titles, URL and flags in onCreate and the views in loadWebView before build() is
     * called, so onCreate must run before loadWebView.
     */
    protected MicroAppContainerInstance.MicroAppContainerBuilder builder = MicroAppContainerInstance.MicroAppContainerBuilder.create();
    /**
     * Both location permissions must be held before the map camera is reset.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Set by onRequestPermissionsResult, then run and cleared on the next resume after the first.
     * The listener therefore hears the result once the fragment is back in front.
     */
    private Callback callback;
    private PermissionListener permissionListener;
    private String transitionType;
    private boolean enablePageLoading;
    /**
     * Separates the first resume, which builds the web view, from later resumes, which only
     * forward lifecycle calls.
     */
    private boolean firstResume = true;

    /**
     * Only the URI, title, loading icon, page-loading flag and transition type come from the
     * caller. Login, title reset, right menu, toolbar and left area are forced off, and leftMenuId
     * is set to -1. With null parameters the fragment gets an empty bundle, so onCreate reads its
     * own defaults for every key.
     */
    public static LazyMapWebViewFragment newInstance(Bundle queryParams) {
        Bundle params = new Bundle();
        if (queryParams != null) {
            params.putString("Uri", queryParams.getString("Uri"));
            params.putBoolean("Login", false);
            // A non-empty "_ty_navTitle" takes priority over "Title".
            String title = TextUtils.isEmpty(queryParams.getString("_ty_navTitle"))
                    ? queryParams.getString("Title")
                    : queryParams.getString("_ty_navTitle");
            params.putString("Title", title);
            params.putString("loading_icon", queryParams.getString("loading_icon"));
            params.putBoolean("enableResetTitle", false);
            params.putBoolean("enableRightMenu", false);
            params.putBoolean("Toolbar", false);
            params.putBoolean("enableLeftArea", false);
            // Page loading stays on unless the caller explicitly passes false.
            params.putBoolean("enablePageLoading", queryParams.getBoolean("enablePageLoading", true));
            params.putString("transition_type", queryParams.getString("transition_type"));
            params.putInt("leftMenuId", -1);
        }
        LazyMapWebViewFragment fragment = new LazyMapWebViewFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Finishes the host activity and picks the exit animation. "bottom_to_top" uses the vertical
     * pair; any other value, including null, uses the default pair. The transition is set right
     * after finish so it applies to this exit.
     */
    private void finishWithTransition() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        if ("bottom_to_top".equals(transitionType)) {
            activity.overridePendingTransition(R.anim.finish_enter_vertical, R.anim.finish_exit_vertical);
        } else {
            activity.overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
        }
    }

    /**
     * Must run after rootView is inflated. loadWebView and initMap depend on the container,
     * toolbar, close button and title view looked up here.
     */
    private void initViews() {
        container = (FrameLayout) rootView.findViewById(R.id.web_container);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        closeButton = rootView.findViewById(R.id.close_button);
        titleView = (TextView) rootView.findViewById(R.id.title_view);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.navigation_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow goes through the same web-history logic as the hardware
                // back key.
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.web_view_menu);
        // Menu clicks are consumed without any action, and the "more" item is hidden below.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        toolbar.getMenu().findItem(R.id.menu_more).setVisible(false);
        // The close button and the title view both leave the page outright, without stepping back
        // through web history.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithTransition();
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithTransition();
            }
        });
    }

    /**
     * Needs webView to exist already. The shared map view fills the container and is added before
     * the web view, so the web view, added last, is drawn above it.
     */
    private void initMap() {
        MapControlManager.instance.init(getActivity(), webView);
        View mapView = MapControlManager.instance.getMapView();
        container.addView(mapView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        webView.setMapView(mapView);
        requestLocationPermission();
    }

    /**
     * With both permissions held, the camera is reset at once. Otherwise the permission UI asks,
     * and the camera is reset only when every permission is granted; a partial grant or a denial
     * leaves it as it is.
     */
    private void requestLocationPermission() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean hasPermission = ThingPermission.hasPermissions(activity, permissions);
        if (hasPermission) {
            MapControlManager.instance.resetCamera();
        } else {
            new ThingPermissionUI.Builder(activity)
                    .setPermissions(permissions)
                    .setListener(new PermissionUIListener() {
                        @Override
                        public void onResult(String[] requestedPermissions, int[] grantResults) {

                        }

                        @Override
                        public void onGranted(List<String> grantedList, boolean allGranted) {
                            if (allGranted) {
                                MapControlManager.instance.resetCamera();
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {

                        }
                    })
                    .build()
                    .request();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check means the layout is inflated and the listeners attached only once per
        // fragment instance, however often onCreateView runs.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map_web_view, null);
            initViews();
        }
        return rootView;
    }

    /**
     * Builds a fresh hybrid context and MapWebView and hands them, with the toolbar, close,
     * loading, error and title views, to the builder. It then attaches the built container to the
     * context. It needs onCreate and onCreateView to have run first. A second call pushes
     * loadCount to 2, after which onBackPressed no longer navigates web history.
     */
    public void loadWebView() {
        ++loadCount;
        hybridContext = new HybridContext(getActivity());
        webView = new MapWebView(getActivity());
        // The transparent background, with the alpha set to 0 below, lets the map view behind the
        // web view show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new MicroAppWebViewClient(hybridContext));
        webView.setWebChromeClient(new MicroAppChromeClient(hybridContext));
        webView.clearHistory();

        builder.setWebView(webView)
                .setToolbar(toolbar)
                .setCloseView(closeButton)
                .setLoadingContainer((FrameLayout) rootView.findViewById(R.id.loading_container))
                .setErrorView((WebErrorView) rootView.findViewById(R.id.error_view))
                .setToolbarTitleView((TextView) toolbar.findViewById(R.id.toolbar_title))
                .setTitleView(titleView);

        // The activity, URL header and container are attached before the interceptors are set and
        // the container state is changed.
        hybridContext.attachActivity(getActivity());
        hybridContext.setLoadUrlHeader(new IndustryLoadUrlHeader());
        hybridContext.attachContainer(builder.build());
        hybridContext.setPermissionInterceptor(this);
        hybridContext.setLaunchInterceptor(this);
        // The state is set to 2 here. onBackPressed sets it to 1 before stepping back.
        hybridContext.getContainerInstance().getState().set(2);
        if (enablePageLoading) {
            hybridContext.getContainerInstance().showLoadingView();
        }

        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }

        // Runs before the web view is added, so the map view becomes the lower child of the
        // container.
        initMap();

        // Mixed content is allowed only when the SDK runs in debug mode.
        if (ThingSmartSdk.isDebug()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        container.addView(webView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared MapControlManager instance observes this fragment's lifecycle from creation
        // onward.
        getLifecycle().addObserver(MapControlManager.instance);

        Bundle bundle = getArguments();
        // These defaults apply only when there are no arguments.
        String url = "";
        String title = "";
        boolean enableResetTitle = true;
        boolean enableRightMenu = true;
        boolean showToolbar = true;
        boolean enableLeftArea = false;
        boolean enableLoginCheck = true;
        int leftMenuId = -1;
        if (bundle != null) {
            // getString returns null for a missing key, so url and title can become null here
            // despite their "" defaults.
            url = bundle.getString("Uri");
            title = bundle.getString("Title");
            enableResetTitle = bundle.getBoolean("enableResetTitle", true);
            enableRightMenu = bundle.getBoolean("enableRightMenu", true);
            showToolbar = bundle.getBoolean("Toolbar", true);
            enableLeftArea = bundle.getBoolean("enableLeftArea", false);
            // Falls back to the field's current value, which is false unless set earlier.
            enablePageLoading = bundle.getBoolean("enablePageLoading", enablePageLoading);
            enableLoginCheck = bundle.getBoolean("Login", true);
            transitionType = bundle.getString("transition_type");
            leftMenuId = bundle.getInt("leftMenuId", -1);
        }

        builder.setTitle(title)
                .setUrl(url)
                .setEnableResetTitle(enableResetTitle)
                .setEnableRightMenu(enableRightMenu)
                .setEnableLeftArea(enableLeftArea)
                .setEnablePageLoading(enablePageLoading)
                .setNeedLogin(enableLoginCheck)
                .setShowToolbar(showToolbar)
                .setLeftMenuId(leftMenuId);
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(android.R.color.transparent).navigationBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the transparent status bar with dark icons and the white
        // navigation bar are reapplied after returning from other screens.
        initImmersionBar();

        // The web view is created on the first resume only
        if (firstResume) {
            // Any throwable from loadWebView is caught and ignored. firstResume is cleared either
            // way, so no later resume calls loadWebView again.
            try {
                loadWebView();
            } catch (Throwable e) {

            }
            firstResume = false;
        } else {
            // Lifecycle is forwarded only from the second resume on, because the first resume
            // creates the context.
            if (hybridContext != null) {
                hybridContext.onHostResume(getActivity());
            }
            // The stored permission result is delivered once, then dropped.
            if (callback != null) {
                callback.invoke();
                callback = null;
            }

            if (webView != null) {
                webView.onResume();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the hybrid context.
        hybridContext.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the page stepped back in its history. False lets the host run its
        // own back handling.
        if (loadCount == 1) {
            if (this.getActivity() != null) {

                if (getActivity().isFinishing()) {
                    return false;
                }

                if (this.hybridContext != null) {

                    // The back and close icons are updated from canGoBack before any navigation
                    // happens.
                    hybridContext.getNativeComponentManager().updateBackState(R.id.back_action, R.id.close_action, hybridContext.getContainerInstance().canGoBack());
                    if (hybridContext.getContainerInstance().canGoBack()) {
                        // The state is set to 1, then history moves back by one entry.
                        hybridContext.getContainerInstance().getState().set(1);
                        hybridContext.getContainerInstance().goBackOrForward(-1);
                        return true;
                    }

                    // With no web history, the activity finishes with its exit transition, yet
                    // false is returned. In NativeH5MapActivity this means super.onKeyDown also
                    // runs.
                    finishWithTransition();
                    return false;
                }

            }
        }

        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop and pause are forwarded only once a context exists, which is after the first
        // resume.
        if (hybridContext != null) {
            hybridContext.onHostStop(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hybridContext != null) {
            hybridContext.onHostPause(getActivity());
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The web view is removed from its parent before destroy(), so the container no longer
        // holds the destroyed view.
        if (webView != null) {

            container.removeView(webView);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }
        // Cleared after destruction, so the other lifecycle callbacks skip the context.
        if (hybridContext != null) {
            hybridContext.onHostDestroy();
            hybridContext = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is not delivered here. It is stored for onResume to run, and a second result
        // arriving before the resume replaces the first.
        callback = new Callback() {

            @Override
            public void invoke(Object... data) {
                if (permissionListener != null) {
                    permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    permissionListener = null;
                }

            }

        };
    }
}
