/*
 * Stand-in for the camera panel's base page: takes the camera's id (extra "extra_camera_uuid"), applies the camera
 * theme, sets the layout, makes the presenter, then the views and the data; it turns the page between portrait and
 * landscape and keeps the toolbar's back and cancel items.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class BaseCameraMVPActivity<P extends IBasePresenter> extends BaseActivity {
    protected String mDevId;
    protected P mPresenter;

    public abstract IBasePresenter initPresenter();

    public abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait);

    public int getThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        if (isSystemBarsPadding()) getWindow().getDecorView().setFitsSystemWindows(true);
        setContentView(getLayoutId());
        mPresenter = (P) initPresenter();
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }

    protected boolean isSystemBarsPadding() {
        return true;
    }

    /** Whether the page sets and clears the full-screen flag as it turns. */
    protected boolean operateWindowFullScreenFlag() {
        return true;
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    protected void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** The back icon; a null listener goes back. */
    protected void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        Toolbar toolbar = getToolBar();
        if (toolbar == null) return;
        toolbar.setNavigationIcon(iconRes);
        toolbar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    protected void setNavigationIcon(Drawable icon) {
        if (getToolBar() != null) getToolBar().setNavigationIcon(icon);
    }

    /** A cancel text at the toolbar's start that takes the clicks. */
    protected TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        TextView cancel = setDisplayLeftTitle(listener);
        cancel.setText(android.R.string.cancel);
        return cancel;
    }
}
