/*
 * Shows a help page inside the shared toolbar, whose left title becomes a text-only control that
 * calls onBackPressed.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sassactivator.accesscontrol.R;
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.base.HBaseActivity;

public class CameraConfigHelpActivity extends HBaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.b;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.l);
        TextView back = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Gives the left title a resource string and colour, and clearing all four compound
        // drawables removes any icon, so only the text remains.
        back.setText(getResources().getString(R.string.a));
        back.setTextColor(getResources().getColor(R.color.c));
        back.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public boolean enableToolbar() {
        return true;
    }
}
