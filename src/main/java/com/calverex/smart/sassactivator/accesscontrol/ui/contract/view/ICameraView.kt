package com.calverex.smart.sassactivator.accesscontrol.ui.contract.view

import android.graphics.Bitmap

/** The QR-code page: shows the code the device is to scan. */
interface ICameraView {
    fun showQRCode(bitmap: Bitmap?)
}
