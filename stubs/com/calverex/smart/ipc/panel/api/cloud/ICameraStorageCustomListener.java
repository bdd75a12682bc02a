/* Stand-in for the camera panel API's storage tab customisation (door locks bring their own). */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;

public interface ICameraStorageCustomListener {
    /** Whether the tab shows only when the product has the storage ability. */
    boolean needsProductAbilityValidation();

    /** The tab's title; null or empty for the page's own. */
    String getTitle(Context context);

    boolean isShowTopRightItem();
}
