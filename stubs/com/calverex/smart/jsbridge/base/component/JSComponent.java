/* Stand-in for the JS bridge's component base: an object exposed to the page under getName(). */
package com.calverex.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public abstract class JSComponent {
    protected HybridContext mContext;

    public JSComponent(HybridContext context) {
        mContext = context;
    }

    public abstract String getName();

    /** Wrapped components are reached through another component, not added to the page themselves. */
    public boolean isWrap() {
        return false;
    }
}
