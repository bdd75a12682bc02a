/*
 * Stand-in for the panel-search bundle's base page: sets the layout, then the toolbar, the data (where the page makes
 * its presenter), the views and the listeners; the presenter is released with the page.
 */
package com.calverex.smart.activator.panel.search.presenter;

import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class DefaultBaseActivityImplWithPresenter<P extends BasePresenter> extends BaseActivity {
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void setupToolbar() {
        initToolbar();
    }

    protected void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupToolbar();
        initData();
        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
    }
}
