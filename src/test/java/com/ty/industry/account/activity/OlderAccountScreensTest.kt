/*
 * Opens two account screens. The remove-account page has its toolbar title checked, and the scan
 * page is fed a QR code picture from the album and must return the code's text.
 */
package com.ty.industry.account.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OlderAccountScreensTest {

    @Test
    fun removeAccountPageShowsItsTitle() {
        val activity = Robolectric.buildActivity(RemoveAccountActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(com.calverex.industry.base.R.id.tvToolbarTitle)
        assertEquals("Remove account", title.text.toString())
    }

    @Test
    fun albumPictureWithQrCodeIsReturnedAsScanResult() {
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val matrix = QRCodeWriter().encode("industry-project:p1001", BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Dark modules become opaque black (-0x1000000 is 0xFF000000) and the rest become opaque
        // white (-1).
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) -0x1000000 else -1)
        val file = File(activity.cacheDir, "qr.png")
        // Saved as a PNG in the cache so the picker result can point at it by file URI.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.onOptionsItemSelected(RoboMenuItem(com.ty.industry.account.R.id.common_item))
        // The menu item starts a content picker for a result.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Hands the saved file back as the picked content.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        assertEquals(1001, shadowOf(activity).resultCode)
        // The page finishes with result code 1001 and puts the decoded text under scan_photo_key.
        assertEquals("industry-project:p1001", shadowOf(activity).resultIntent.getStringExtra("scan_photo_key"))
    }
}
