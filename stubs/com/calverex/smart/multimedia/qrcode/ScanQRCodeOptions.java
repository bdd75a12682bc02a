/* Stand-in for the vendor QR scanner's options: the caller's parameters as text. */
package com.calverex.smart.multimedia.qrcode;

public class ScanQRCodeOptions {
    private String params;

    public String getParams() { return params; }
    public void setParams(String params) { this.params = params; }
}
