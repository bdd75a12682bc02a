/* Stand-in for the vendor uni-plugin base class: a plugin lives in one container and reaches it through its context. */
package com.calverex.android.universal.base;

public abstract class ThingBaseUniPlugin {
    private final TUNIContext uniContext;

    protected ThingBaseUniPlugin(TUNIContext uniContext) {
        this.uniContext = uniContext;
    }

    public TUNIContext getUniContext() {
        return uniContext;
    }

    public android.app.Activity getActivity() {
        return uniContext == null ? null : uniContext.getActivity();
    }

    /** The container closes: a plugin releases what it holds. */
    public void onContainerDestroy() {
    }
}
