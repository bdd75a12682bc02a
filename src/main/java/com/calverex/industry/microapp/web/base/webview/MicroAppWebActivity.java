/*
 * Portrait host for MicroAppWebFragment. onCreate records a launch time and registers on the SDK
 * event bus. Unless a saved state already restored the fragment, it also builds fragment arguments
 * from the intent and adds a new fragment to the container. Activity results and back presses go
 * to the fragment, and a page-close event whose tag matches the fragment's current URL finishes
 * the activity.
 */
package com.calverex.industry.microapp.web.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.industry.microapp.web.R;
import com.calverex.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

public class MicroAppWebActivity extends BaseActivity {

    /**
     * Static and public, so it is shared by every instance and overwritten by each onCreate with
     * the current wall-clock time in milliseconds.
     */
    public static long launchTimeMillis;

    private MicroAppWebFragment webFragment;

    @Override
    protected String getPageName(){
        return "MicroAppWebActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null != webFragment){
            webFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        launchTimeMillis = System.currentTimeMillis();

        ThingSdk.getEventBus().register(this);

        setContentView(R.layout.e);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the restored fragment already has its arguments, so it is reused and the
        // rest of setup, including argument building, is skipped.
        if (savedInstanceState != null && fragmentManager.findFragmentById(R.id.H) instanceof MicroAppWebFragment) {
            webFragment = (MicroAppWebFragment) fragmentManager.findFragmentById(R.id.H);
            return;
        }
        webFragment = new MicroAppWebFragment();

        Intent intent = getIntent();

        Bundle args = new Bundle();
        // A data URI wins over the "Uri" extra, and the title takes "_ty_navTitle" when it is
        // non-empty, else "Title". Absent booleans default to true and leftMenuId to -1.
        args.putString("Uri", intent.getData() != null ? intent.getData().toString() :  intent.getStringExtra("Uri"));
        args.putBoolean("Login",intent.getBooleanExtra("Login", true));
        args.putString("Title",TextUtils.isEmpty(intent.getStringExtra("_ty_navTitle")) ?  intent.getStringExtra("Title"):  intent.getStringExtra("_ty_navTitle"));
        args.putString("loading_icon",intent.getStringExtra("loading_icon"));
        args.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        args.putBoolean("enableRightMenu",intent.getBooleanExtra("enableRightMenu", true));
        args.putBoolean("Toolbar",intent.getBooleanExtra("Toolbar", true));

        args.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));

        args.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        args.putString("transition_type", intent.getStringExtra("transition_type"));
        args.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        webFragment.setArguments(args);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.H, webFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    public void onEvent(WebPageCloseEventModel eventModel) {
        // Delivered through the event bus registered in onCreate; only a close event for the URL
        // currently shown in the fragment finishes this activity.
        if (null!=eventModel&& null != webFragment && (eventModel.getPageTag().equals(webFragment.getCurrentUrl())) ) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the activity is finishing, the back key skips the fragment and goes to super.
        if (!isFinishing()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The back key goes to the fragment first; super handles it if the fragment does not.
                    if (webFragment.onBackPressed()) {
                        return true;
                    }
                    break;
            }
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }
}
