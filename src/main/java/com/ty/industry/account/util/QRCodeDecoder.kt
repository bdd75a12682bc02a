/*
 * Copies the bitmap's pixels into a luminance source, binarises it, and asks ZXing for a QR code
 * only, with the extra effort hint on.
 */
package com.ty.industry.account.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Reads the QR code in a picture; null when it holds none.
 */
object QRCodeDecoder {
    fun syncDecodeQRCode(bitmap: Bitmap): String? {
        // Holds width × height ints, so a large picture needs all of that memory at once.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // Limiting the formats to QR_CODE skips other barcode types, and TRY_HARDER trades speed
        // for a better chance of a read.
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE), DecodeHintType.TRY_HARDER to true)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: Exception) {
            null
        }
    }
}
