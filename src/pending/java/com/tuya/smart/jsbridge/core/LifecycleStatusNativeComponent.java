/*
 * Keeps a per-instance first-show flag that starts true. The query action returns it, and the off
 * action clears it; nothing sets it back to true, and other actions return null.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class LifecycleStatusNativeComponent implements INativeComponent {

    private boolean mIsFirstShow = true;

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.lifecycle_status_is_first_show_action) {
            return mIsFirstShow;
        } else if (action == R.id.lifecycle_status_first_show_off_action) {
            mIsFirstShow = false;
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.lifecycle_status_component;
    }
}
