/*
 * Base for the device-configuration screens: it turns the toolbar on, supplies a shared layout,
 * wires one view in that layout to go back, and lets subclasses place their content with
 * showFragment.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity.base;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sassactivator.accesscontrol.R;
import com.calverex.stencil.base.fragment.BaseFragment;

public abstract class AccessBaseDeviceConfigActivity extends HBaseActivity<BasePresenter> {

    @Override
    public boolean enableToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c;
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations( R.anim.c,
                R.anim.d,
                R.anim.b,
                R.anim.e);
        // replace removes whatever fragment the container holds, so calling showFragment again
        // swaps the content; commit schedules the change instead of running it at once.
        transaction.replace(R.id.p, fragment, fragment.toString()).commit();
    }
}
