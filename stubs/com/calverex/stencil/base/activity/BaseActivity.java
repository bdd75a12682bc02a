/*
 * Stand-in for the vendor UI kit's base activity. initToolbar() takes the first Toolbar of the content view (the
 * window's action bar is hidden then); title, up navigation, a right icon and a tab strip are shown on it.
 */
package com.calverex.stencil.base.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uispecs.component.tab.PagerTab;

public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected void showLoading() {
        com.calverex.smart.uispecs.component.ProgressUtils.showLoading(this);
    }

    protected void hideLoading() {
        com.calverex.smart.uispecs.component.ProgressUtils.hideLoading();
    }

    /** Whether the page needs a signed-in user. */
    public boolean needLogin() {
        return true;
    }

    /** True keeps the page in portrait; a page that returns false chooses its orientation itself. */
    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initSystemBarColor();
    }

    /** Colours the status bar; pages with their own colours override it. */
    public void initSystemBarColor() {
    }

    protected void initToolbar() {
        mToolBar = find(findViewById(android.R.id.content));
        if (mToolBar != null && getSupportActionBar() != null) getSupportActionBar().hide();
        if (mToolBar != null) mToolBar.setTitle(getTitle());
    }

    private static Toolbar find(View v) {
        if (v instanceof Toolbar) return (Toolbar) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Toolbar t = find(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /** Whether the page shows a toolbar of its layout. */
    public boolean enableToolbar() {
        return false;
    }

    /** The toolbar's navigation icon: the back arrow, taking the clicks; its view is returned. */
    protected ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        if (mToolBar == null) return null;
        mToolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mToolBar.setNavigationOnClickListener(listener);
        for (int i = 0; i < mToolBar.getChildCount(); i++) {
            View child = mToolBar.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() == mToolBar.getNavigationIcon()) return (ImageView) child;
        }
        return null;
    }

    /** A text at the toolbar's start that takes the clicks. */
    protected android.widget.TextView setDisplayLeftTitle(View.OnClickListener listener) {
        android.widget.TextView view = new android.widget.TextView(this);
        view.setOnClickListener(listener);
        if (mToolBar != null) mToolBar.addView(view, 0, new Toolbar.LayoutParams(android.view.Gravity.START));
        return view;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) mToolBar.setTitle(title);
    }

    /** Up navigation: the back arrow finishes the page. */
    protected void setDisplayHomeAsUpEnabled() {
        if (mToolBar == null) {
            if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            return;
        }
        mToolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mToolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /** The toolbar's first image view (added when the layout has none) shows the icon and takes the clicks. */
    protected ImageView setDisplayRightIconFirst(int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) return null;
        ImageView icon = null;
        for (int i = 0; i < mToolBar.getChildCount() && icon == null; i++) {
            if (mToolBar.getChildAt(i) instanceof ImageView && mToolBar.getChildAt(i).getId() != View.NO_ID) {
                icon = (ImageView) mToolBar.getChildAt(i);
            }
        }
        if (icon == null) {
            icon = new ImageView(this);
            mToolBar.addView(icon, new Toolbar.LayoutParams(android.view.Gravity.END));
        }
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        return icon;
    }

    /** A red text at the toolbar's end (it reads "save" until the page names it) that takes the clicks. */
    protected android.widget.TextView setDisplayRightRedSave(View.OnClickListener listener) {
        android.widget.TextView view = new android.widget.TextView(this);
        view.setText(android.R.string.ok);
        view.setTextColor(Color.RED);
        view.setOnClickListener(listener);
        if (mToolBar != null) mToolBar.addView(view, new Toolbar.LayoutParams(android.view.Gravity.END));
        return view;
    }

    /** Puts a tab strip bound to the pager in the toolbar's title place. */
    protected PagerTab setPagerTabShow(ViewPager viewPager) {
        PagerTab tab = new PagerTab(this);
        tab.setViewPager(viewPager);
        if (mToolBar != null) {
            mToolBar.setTitle("");
            mToolBar.addView(tab, new Toolbar.LayoutParams(android.view.Gravity.CENTER));
        }
        tab.setBackgroundColor(Color.TRANSPARENT);
        return tab;
    }

    /** The action bar without its bottom shadow. */
    /** Closes the page. */
    public void finishActivity() {
        finish();
    }

    protected void hideTitleBarLine() {
        if (getSupportActionBar() != null) getSupportActionBar().setElevation(0);
        if (mToolBar != null) mToolBar.setElevation(0);
    }
}
