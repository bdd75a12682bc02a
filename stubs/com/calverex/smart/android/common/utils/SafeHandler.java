/* Stand-in for the vendor handler that hands its messages to a callback on the main thread. */
package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
