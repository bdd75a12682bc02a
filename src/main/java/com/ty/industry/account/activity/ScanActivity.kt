package com.ty.industry.account.activity

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.smart.android.common.utils.L
import com.ty.industry.account.R
import com.ty.industry.account.util.QRCodeDecoder
import java.io.IOException
import java.io.InputStream

/**
 * Activity that reads a barcode live from the camera through CaptureManager, or decodes a QR code
 * from a picture picked from the gallery and returns its text to the caller.
 */
class ScanActivity : AppCompatActivity() {


    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var decoratedBarcodeView: DecoratedBarcodeView

    /**
     * Created in onCreate once the views exist; the lifecycle callbacks below forward to it, and
     * the null-safe calls turn them into no-ops if creation never got that far.
     */
    private var mCaptureManager:CaptureManager?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()

        setContentView(R.layout.industry_scan_activity)
        initView()
        initToolbar()

        // CaptureManager needs decoratedBarcodeView, so initView must run first;
        // initializeFromIntent reads scan settings from the launching intent and any saved state,
        // and decode starts waiting for a barcode from the camera.
        mCaptureManager = CaptureManager(this, decoratedBarcodeView)
        mCaptureManager?.initializeFromIntent(intent, savedInstanceState)
        mCaptureManager?.decode()
    }

    private fun initWindow() {
        // ORs the flag in so the window's other flags are kept.
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    }

    private fun initView() {
        toolbar = findViewById(R.id.toolbar)
        tvTitle = findViewById(R.id.tvTitle)
        decoratedBarcodeView = findViewById(R.id.decoratedBarcodeView)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        tvTitle.setText(R.string.industry_scan_title)
        supportActionBar?.apply {
            // The empty action-bar title stops the default label from appearing beside tvTitle,
            // which holds the visible title.
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.industry_base_back_icon)
        // The back arrow closes the screen without setting a result.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.industry_common_menu, menu)
        // Relies on the inflated menu having at least one item; that first item becomes the
        // photo-album entry, matched by its id in onOptionsItemSelected.
        menu?.getItem(0)?.apply{
            setTitle(R.string.industry_photo_album)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.common_item) {
            //相册被选择
            getContent.launch("image/*")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity starts, as the Activity Result API requires. A cancelled pick gives null and
     * nothing happens, an unloadable image ends silently, and an image with no readable code shows
     * a toast and leaves the scanner open.
     */
    private val getContent =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                val bitmap = decodeUri(it)
                if (bitmap != null) {
                    QRCodeDecoder.syncDecodeQRCode(bitmap)
                        ?.let { result ->
                            val resultIntent = Intent().apply {
                                putExtra("scan_photo_key", result)
                            }
                            // Returns the decoded text under "scan_photo_key" with result code
                            // 1001, so the caller must check for 1001 rather than RESULT_OK.
                            setResult(1001, resultIntent)
                            finish()
                        }
                        ?: ToastUtil.showResToast(R.string.industry_qrcode_parse_failed)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        mCaptureManager?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mCaptureManager?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureManager?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets CaptureManager store its own state, which initializeFromIntent reads back when the
        // activity is recreated.
        mCaptureManager?.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys the barcode view consumes are not passed on to the default handling.
        return decoratedBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(
            keyCode,
            event
        )
    }

    /**
     * Loads the image in two passes, first only its dimensions, then a downsampled RGB_565 bitmap;
     * any throwable along the way yields null.
     */
    private fun decodeUri(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            resolveUri(uri, options)
            // Sample size is the height divided by 1000, rounded down: a 4032-pixel-tall photo
            // gives 4, about 1008 pixels tall. A height under 1000, or one never read because the
            // stream failed, gives 0 and falls back to 1 (full size). The decoder may round other
            // values down to a power of two.
            val size = options.outHeight / 1000
            options.inSampleSize = if (size > 0) size else 1
            options.inJustDecodeBounds = false
            // RGB_565 takes two bytes per pixel instead of four and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            bitmap = resolveUriForBitmap(uri, options)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return bitmap
    }

    /**
     * Get bitmap from specified uri.
     *
     * @param uri     The uri with the source of bitmap.
     * @param options The options used to resolve bitmap.
     * @return Bitmap The resolved bitmap.
     */
    private fun resolveUriForBitmap(uri: Uri?, options: BitmapFactory.Options?): Bitmap? {
        if (uri == null) {
            return null
        }
        var bitmap: Bitmap? = null
        val TAG = "resolveUriForBitmap"

        val scheme: String? = uri.scheme
        // Only content and file URIs are read; any other scheme leaves bitmap null.
        if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            var stream: InputStream? = null
            try {
                stream = contentResolver.openInputStream(uri)
                // decodeStream returns null when the data is not a decodable image, and that null
                // travels back through decodeUri.
                bitmap = BitmapFactory.decodeStream(stream, null, options)
            } catch (e: Exception) {
                L.w(TAG, "Unable to open content: $uri", e)
            } finally {
                // Runs after success and after a failed open or decode alike; a failed close is
                // only reported and does not discard the bitmap.
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        L.w(TAG, "Unable to close content: $uri", e)
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
            L.w(TAG, "Unable to close content: $uri")
        } else {
            L.w(TAG, "Unable to close content: $uri")
        }
        return bitmap
    }

    /**
     * Get bitmap dimensions of specified uri.
     *
     * @param uri     The uri with the source of bitmap.
     * @param options The options used to resolve bitmap.
     */
    private fun resolveUri(uri: Uri, options: BitmapFactory.Options?) {
        val TAG = "resolveUri"
        val scheme: String? = uri.scheme
        if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            var stream: InputStream? = null
            try {
                stream = contentResolver.openInputStream(uri)
                // Because decodeUri set inJustDecodeBounds, this call only fills outWidth and
                // outHeight in options and returns no pixels, so its result is ignored.
                BitmapFactory.decodeStream(stream, null, options)
            } catch (e: Exception) {
                L.w(TAG, "Unable to open content: $uri", e)
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        L.w(TAG, "Unable to close content: $uri", e)
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
            L.w(TAG, "Unable to close content: $uri")
        } else {
            L.w(TAG, "Unable to close content: $uri")
        }
    }
}
