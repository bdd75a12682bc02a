/*
 * Shows a fixed screen: onCreate inflates its layout and sets the title from a string resource,
 * with no other input or state.
 */
package com.calverex.industry.account.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.industry.account.R;
import com.calverex.industry.base.activity.AbsActivity;

public class QRCodeOverTimeActivity extends AbsActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g);
        initViews();
    }

    private void initViews(){
        setTitle(R.string.U);
    }
}
