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
     * Static, so each onCreate overwrites it. It holds the launch time of the most recently
     * created instance.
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

        // Registered here and unregistered in onDestroy, so close events reach onEvent only while
        // the activity exists.
        ThingSdk.getEventBus().register(this);

        setContentView(R.layout.e);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null && fragmentManager.findFragmentById(R.id.H) instanceof MicroAppWebFragment) {
            webFragment = (MicroAppWebFragment) fragmentManager.findFragmentById(R.id.H);
            return;
        }
        webFragment = new MicroAppWebFragment();

        Intent args = getIntent();

        Bundle intent = new Bundle();
        // A data URI takes precedence over the "Uri" extra. The title prefers a non-empty
        // "_ty_navTitle".
        intent.putString("Uri", args.getData() != null ? args.getData().toString() :  args.getStringExtra("Uri"));
        intent.putBoolean("Login",args.getBooleanExtra("Login", true));
        intent.putString("Title",TextUtils.isEmpty(args.getStringExtra("_ty_navTitle")) ?  args.getStringExtra("Title"):  args.getStringExtra("_ty_navTitle"));
        intent.putString("loading_icon",args.getStringExtra("loading_icon"));
        intent.putBoolean("enableResetTitle", args.getBooleanExtra("enableResetTitle", true));
        intent.putBoolean("enableRightMenu",args.getBooleanExtra("enableRightMenu", true));
        intent.putBoolean("Toolbar",args.getBooleanExtra("Toolbar", true));

        // The left area defaults to true here, while the fragment's own default is false.
        intent.putBoolean("enableLeftArea", args.getBooleanExtra("enableLeftArea", true));

        intent.putBoolean("enablePageLoading", args.getBooleanExtra("enablePageLoading", true));
        intent.putString("transition_type", args.getStringExtra("transition_type"));
        intent.putInt("leftMenuId", args.getIntExtra("leftMenuId", -1));
        webFragment.setArguments(intent);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.H, webFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Closes only when the event's page tag equals the fragment's current URL.
     */
    public void onEvent(WebPageCloseEventModel eventModel) {
        if (null!=eventModel&& null != webFragment && (eventModel.getPageTag().equals(webFragment.getCurrentUrl())) ) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
