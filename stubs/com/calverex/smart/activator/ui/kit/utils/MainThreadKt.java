/* Stand-in for the vendor activator UI kit's main-thread helper. */
package com.calverex.smart.activator.ui.kit.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadKt {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadKt() {
    }

    /** Runs the block on the main thread: at once when called there. */
    public static void c(Runnable block) {
        if (Looper.myLooper() == Looper.getMainLooper()) block.run();
        else MAIN.post(block);
    }
}
