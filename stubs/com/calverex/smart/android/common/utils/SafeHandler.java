/* Stand-in for the vendor handler that hands its messages to a callback on the main thread (or the looper given). */
package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
