/* Stand-in for the JS bridge's native component: handles the actions sent to its id. */
package com.calverex.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public interface INativeComponent {
    int getId();

    Object handleAction(HybridContext context, int action, Object params);
}
