/* Stand-in for the vendor QR scanner service: opens the scanner, whose code goes to the listener. */
package com.calverex.smart.multimedia.qrcode.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;

public abstract class ScanQRCodeService extends MicroService {
    public abstract void openScan(Context context, ScanQRCodeOptions options, Object extra, ScanResultListener listener);

    public void scanQRCode(Context context, ScanQRCodeOptions options, Object extra, ScanResultListener listener) {
        openScan(context, options, extra, listener);
    }
}
