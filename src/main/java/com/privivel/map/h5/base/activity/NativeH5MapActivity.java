/*
 * Shows a map web page in a single MapWebViewFragment. onCreate copies the launch extras into the
 * fragment's arguments and adds the fragment to the container: the URI from the intent data or the
 * "Uri" extra, the title, and the toolbar, menu and loading flags. Between onCreate and onDestroy
 * the activity is registered on the SDK event bus. A page-close event whose tag matches the
 * fragment's page URL finishes the activity. The back key goes to the fragment first.
 */
package com.privivel.map.h5.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privivel.map.h5.R;
import com.privivel.map.h5.base.webview.MapWebViewFragment;
import com.calverex.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

public class NativeH5MapActivity extends BaseActivity {

    /**
     * Created once in onCreate. onEvent and onKeyDown read it afterwards.
     */
    private MapWebViewFragment webViewFragment;

    /**
     * Static, so it holds the creation time of the most recently created instance, in milliseconds
     * since the epoch.
     */
    public static long startTime;

    @Override
    public boolean needLogin() {
        // Login is required unless the launcher passes a "Login" extra of false.
        return getIntent().getBooleanExtra("Login", true);
    }

    @Override
    protected String getPageName() {
        return "WebViewActivity";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // Registered before the fragment is built, so a close event can be received as soon as the
        // page exists. onDestroy unregisters it.
        ThingSdk.getEventBus().register(this);

        setContentView(R.layout.activity_native_h5_map);

        FragmentManager fm = getSupportFragmentManager();
        webViewFragment = new MapWebViewFragment();

        Intent intent = getIntent();
        Bundle queryParams = new Bundle();
        // The intent's data URI takes priority over the "Uri" extra when both are present.
        queryParams.putString("Uri", intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("Uri"));
        queryParams.putBoolean("Login", intent.getBooleanExtra("Login", true));
        // A non-empty "_ty_navTitle" wins over "Title". For example, an empty navTitle with Title
        // "Map" yields "Map".
        String title = TextUtils.isEmpty(intent.getStringExtra("_ty_navTitle"))
                ? intent.getStringExtra("Title")
                : intent.getStringExtra("_ty_navTitle");
        queryParams.putString("Title", title);
        queryParams.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        queryParams.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        queryParams.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        queryParams.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
        queryParams.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        queryParams.putString("transition_type", intent.getStringExtra("transition_type"));
        // -1 is passed on when the launcher gave no left menu id.
        queryParams.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        webViewFragment.setArguments(queryParams);

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, webViewFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Finishes only when the event's page tag equals the fragment's tag. The fragment's tag is its
     * page URL, or "" before its hybrid context exists.
     */
    public void onEvent(WebPageCloseEventModel model) {
        if (model != null && webViewFragment != null) {
            String modelTag = model.getPageTag();
            String webViewTag = webViewFragment.getPageTag();
            if (modelTag.equals(webViewTag)) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A finishing activity skips the fragment and falls through to the default handling.
        // Otherwise the key is consumed only when the fragment reports that it stepped back in web
        // history.
        if (!isFinishing() && KeyEvent.KEYCODE_BACK == keyCode && webViewFragment.onBackPressed()) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
