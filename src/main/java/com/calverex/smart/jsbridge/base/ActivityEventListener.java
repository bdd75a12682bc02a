/* The JS bridge's activity-result callback. */
package com.calverex.smart.jsbridge.base;

import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
