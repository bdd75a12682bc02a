/* Stand-in for the UI kit's toolbar icons: the back arrow of AppCompat. */
package com.calverex.smart.uispecs.component.toolbar;

public enum ToolbarIcon {
    BACK(androidx.appcompat.R.drawable.abc_ic_ab_back_material);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
