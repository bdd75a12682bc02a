/* Stand-in for the vendor QR scanner's result callback: the scanner screen and the code read. */
package com.calverex.smart.multimedia.qrcode.api;

import android.app.Activity;

public interface ScanResultListener {
    void onScanResult(Activity activity, String result);
}
