/*
 * Hosts a micro-app page inside a fragment. onCreate copies the launch arguments into a shared
 * container builder. onCreateView inflates the layout once, then builds the web view and its
 * HybridContext, which join the web client, chrome client, toolbar, close controls and error view
 * into one container. Back presses step through web history and close the activity only when there
 * is no earlier page. Lifecycle events go to both the HybridContext and the web view, and a
 * permission result is held until the next onResume before it reaches the stored listener.
 */
package com.calverex.industry.microapp.web.base.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.industry.microapp.web.R;
import com.calverex.industry.microapp.web.base.dialog.ContentMicroAppOptionManager;
import com.calverex.industry.microapp.web.base.dialog.MicroAppOptionListener;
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
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterBottomManager;

/**
 * Web Fragment
 */
public class MicroAppWebFragment extends Fragment implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {

    /**
     * Wall-clock milliseconds taken in onCreate. MicroAppWebViewClient subtracts it from the
     * current time to report load duration when the activity launch time is 0, then sets it to -1.
     * Once either time is -1, no further duration is reported.
     */
    public static long pageStartTime;

    /**
     * Counts calls to initWebView. onBackPressed only handles a press when this is exactly 1, so
     * if setup never ran, the press is left to the host. The count rises before anything else in
     * initWebView, so a setup that throws still counts.
     */
    private int loadCount = 0;

    private HybridContext hybridContext;

    private ThingWebview webView;

    private PermissionListener permissionListener;

    private Callback permissionCallback;

    protected Toolbar toolbar;

    private ImageView menuIcon;

    private FrameLayout webContainer;

    private View closeButton;

    /**
     * Read from the transition_type argument. finishActivity compares it with "bottom_to_top" to
     * pick the exit animation pair, and null falls back to the other pair.
     */
    private String transitionType;

    private TextView closeText;

    /**
     * From the enablePageLoading argument, false by default. initWebView shows the container's
     * loading view only when it is set.
     */
    private boolean pageLoadingEnabled;

    /**
     * Inflated once and returned again on later onCreateView calls, so initViews and initWebView
     * run only once per fragment instance.
     */
    View rootView;

    /**
     * Does nothing when the fragment is detached. The exit animation is applied right after
     * finish(), which is when Android expects it to be overridden.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        if ("bottom_to_top".equals(transitionType)) {
            activity.overridePendingTransition(R.anim.c, R.anim.e);
        } else {
            activity.overridePendingTransition(R.anim.b, R.anim.d);
        }
    }

    /**
     * Must run before initWebView, which passes the toolbar, close button and close text to the
     * container builder. The navigation button goes through onBackPressed so it follows the same
     * history rules as the system back key.
     */
    private void initViews() {
        menuIcon = rootView.findViewById(R.id.q);
        toolbar = rootView.findViewById(R.id.n);
        closeButton = rootView.findViewById(R.id.l);
        closeText = rootView.findViewById(R.id.m);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.b));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.a);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Consumes every toolbar menu click without acting on it.
                return true;
            }
        });

        toolbar.getMenu().findItem(R.id.a).setVisible(false);
        // Both close controls finish the activity directly and skip the web history.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option dialog's handler uses hybridContext, so clicks before setup or after
                // onDestroy are ignored.
                if (hybridContext == null) {
                    return;
                }
                showOptionDialog();
            }
        });
    }

    // Opens a download link in an external app
    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        new StringBuilder().append("setDownloadListener url:").append(url);
        // Hands the URL to whichever app handles ACTION_VIEW; the other download details are not
        // used. If no app matches, the exception is printed and the download is dropped.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dismissable, non-full-screen dialog. Its option dispatches the x/y pair with true,
     * the same call MicroAppWebViewClient makes when a page starts, and then reloads the page
     * through the container.
     */
    private void showOptionDialog() {
        FamilyDialog.Builder.newBuilder()
                .setHeaderManager(null)
                .setContentManager(new ContentMicroAppOptionManager(requireContext(), new MicroAppOptionListener() {
                    @Override
                    public void onOptionClick() {
                        hybridContext.getNativeComponentManager().dispatch(R.id.x, R.id.y, true);
                        hybridContext.getContainerInstance().reload(hybridContext);
                    }
                })).setFooterManager(
                        new FooterBottomManager(requireContext(), requireContext().getString(R.string.a),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onCancel(Object data) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onConfirm(Object data) {
                                        return true;
                                    }
                                })
                )
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setAutoDismiss(true)
                .setFullScreen(false)
                .build()
                .show(requireContext());
    }

    /**
     * Filled in two stages: onCreate sets options from the arguments and initWebView adds the
     * views. build() is called in initWebView only after both stages.
     */
    protected MicroAppContainerInstance.MicroAppContainerBuilder containerBuilder = MicroAppContainerInstance.MicroAppContainerBuilder.create();

    /**
     * Returns an empty string rather than null before setup or after onDestroy.
     */
    public String getCurrentUrl() {
        return hybridContext == null ? "" : hybridContext.getPageUrl();
    }

    /**
     * Creates a new HybridContext and web view and links them through the web and chrome clients.
     */
    public void initWebView() {
        loadCount++;
        hybridContext = new HybridContext(getActivity());
        webView = new ThingWebview(getActivity());
        webView.setBackgroundColor(getResources().getColor(com.calverex.smart.jsbridge.R.color.b));
        webView.setWebViewConfig(containerBuilder.getWebViewConfig());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new MicroAppWebViewClient(hybridContext));
        webView.setWebChromeClient(new MicroAppChromeClient(hybridContext));
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength);
        });
        webView.clearHistory();

        // The views must be on the builder before build() is called a few lines below, or the
        // container is built without them.
        containerBuilder
                .setWebView(webView)
                .setToolbar(toolbar)
                .setCloseView(closeButton)
                .setContainerLayout(rootView.findViewById(R.id.C))
                .setErrorView(rootView.findViewById(R.id.G))
                .setTitleView(toolbar.findViewById(R.id.k))
                .setCloseTextView(closeText);

        hybridContext.setLoadUrlHeader(new IndustryLoadUrlHeader());
        hybridContext.attachActivity(getActivity());
        // The container must be attached before the flag and loading-view calls below, since both
        // reach it through the context.
        hybridContext.attachContainer(containerBuilder.build());
        hybridContext.setPermissionInterceptor(this);
        hybridContext.setLaunchInterceptor(this);
        // MicroAppWebViewClient.onPageFinished clears history again while this flag is set and
        // then clears it, so the first finished page leaves no back entry.
        hybridContext.getContainerInstance().getFlags().set(2);
        if (pageLoadingEnabled)
            hybridContext.getContainerInstance().showLoadingView();

        webContainer = rootView.findViewById(R.id.B);
        // The web view is added to the layout only after it is fully configured.
        webContainer.addView(webView);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes each result, together with the host activity, on to the HybridContext.
        hybridContext.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Returns true only when it stepped back in web history. It first dispatches s/r with
     * canGoBack(), the same pair onPageFinished sends. With two pages loaded, canGoBack is true:
     * flag 1 is set, which onPageStarted clears, and the view goes back one entry. On the first
     * page the activity is finished and false is still returned.
     */
    @Override
    public boolean onBackPressed() {
        if (loadCount != 1 || getActivity() == null || getActivity().isFinishing())
            return false;
        if (hybridContext != null) {
            hybridContext.getNativeComponentManager().dispatch(R.id.s, R.id.r, hybridContext.getContainerInstance().canGoBack());
            if (hybridContext.getContainerInstance().canGoBack()) {
                hybridContext.getContainerInstance().getFlags().set(1);
                hybridContext.getContainerInstance().goBackOrForward(-1);
                return true;
            } else {
                finishActivity();
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start point for the load duration reported by MicroAppWebViewClient.
        pageStartTime = System.currentTimeMillis();
        String uri = "";
        String title = "";
        String loadIcon = "";
        // Defaults used when there are no arguments: empty url and title; title reset, login,
        // right menu and toolbar on; left area off; left menu id -1.
        boolean resetTitle = true;
        boolean loginRequired = true;
        boolean rightMenuVisible = true;
        boolean toolbarVisible = true;
        boolean leftAreaVisible = false;
        int leftMenuRes = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so a bundle without "Uri" or
            // "Title" gives null, not the empty default above.
            uri = bundle.getString("Uri");
            title = bundle.getString("Title");
            loadIcon = bundle.getString("loading_icon");
            resetTitle = bundle.getBoolean("enableResetTitle", resetTitle);
            rightMenuVisible = bundle.getBoolean("enableRightMenu", rightMenuVisible);
            toolbarVisible = bundle.getBoolean("Toolbar", toolbarVisible);
            leftAreaVisible = bundle.getBoolean("enableLeftArea", leftAreaVisible);
            pageLoadingEnabled = bundle.getBoolean("enablePageLoading", pageLoadingEnabled);
            loginRequired = bundle.getBoolean("Login", loginRequired);
            transitionType = bundle.getString("transition_type");
            leftMenuRes = bundle.getInt("leftMenuId", leftMenuRes);
        }
        containerBuilder.setTitle(title)
                .setUrl(uri)
                .setEnableResetTitle(resetTitle)
                .setEnableRightMenu(rightMenuVisible)
                .setEnableLeftArea(leftAreaVisible)
                .setEnablePageLoading(pageLoadingEnabled)
                .setNeedLogin(loginRequired)
                .setShowToolbar(toolbarVisible)
                .setLeftMenuId(leftMenuRes)
                .setLoadingIcon(loadIcon);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the views only on the first call. A failure in initWebView is caught and printed,
        // so the fragment still returns its layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.a, null);
            initViews();
            try {
                initWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The web view is removed from its parent before destroy(), so no destroyed view stays in
        // the layout.
        if (webView != null) {
            if (webContainer != null)
                webContainer.removeView(webView);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();

        }
        if (hybridContext != null) {
            // After this, hybridContext is null, so getCurrentUrl returns "", menu clicks are
            // ignored and back presses return false.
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

        // Pauses the HybridContext before the web view; onResume resumes them in the same order.
        if (hybridContext != null) {
            hybridContext.onHostPause(getActivity());
        }
        if (this.webView != null) {
            webView.onPause();
        }
    }

    /**
     * Does not deliver the result now. It stores a callback that onResume runs after resuming the
     * HybridContext. The callback clears the listener, so a listener gets at most one result.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionCallback = new Callback() {
            @Override
            public void invoke(Object... objects) {
                if (permissionListener != null) {
                    permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    permissionListener = null;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hybridContext != null) {
            hybridContext.onHostResume(getActivity());
        }

        // Runs after onHostResume so the handler sees a resumed context, then is cleared so each
        // stored result is delivered once.
        if (permissionCallback != null) {
            permissionCallback.invoke();
            permissionCallback = null;
        }
        if (this.webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the HybridContext only; the web view gets no call here.
        if (hybridContext != null) {
            hybridContext.onHostStop(getActivity());
        }
    }
}
