/*
 * Sends error-page actions to the current container: hide removes the error page, and show
 * displays it with a reload URL taken from the action argument. A null context is ignored, and
 * doAction always returns null.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class ErrorPageNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.error_page_hide_action) {
            hideErrorPage(context);
        } else if (action == R.id.error_page_show_action) {
            // The argument must be a String, the URL offered for reload; WebViewNativeComponent
            // sends the refused URL here.
            showErrorPageWithReloadUrl(context, (String) object);
        }
        return null;
    }

    public void hideErrorPage(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideErrorPage();
        }
    }

    public void showErrorPageWithReloadUrl(HybridContext context, String reloadUrl) {
        if (context != null) {
            context.getContainerInstance().showErrorPageWithReloadUrl(reloadUrl, context);
        }
    }

    @Override
    public int getId() {
        return R.id.error_page_component;
    }
}
