/*
 * For the display action, shows or removes the container's loading view according to a Boolean
 * argument. Nothing happens when the container has page loading disabled. Exceptions thrown while
 * showing or removing the view are swallowed, and doAction always returns null.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class PageLoadingNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.pageloading_display_action) {
            showOrHideLoading(context, (Boolean) object);
        }
        return null;
    }

    private void showOrHideLoading(HybridContext context, boolean isShow) {
        boolean enablePageLoading = context.getContainerInstance().isEnablePageLoading();
        if (enablePageLoading == false) {
            return;
        }
        try {
            if (isShow) {
                context.getContainerInstance().showLoadingView();
            } else {
                context.getContainerInstance().removeLoadingView();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int getId() {
        return R.id.pageloading_component;
    }
}
