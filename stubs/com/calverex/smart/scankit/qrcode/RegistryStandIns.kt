/*
 * Stand-ins for the vendor scan kit (the registry's ScanKitModuleApp and ScanQRCodeService). A camera can't be had
 * here: the scanner screen is a text field where the code is given, and its confirm button hands that code, with
 * the screen, to the caller's listener.
 */
package com.calverex.smart.scankit.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener

class ScanKitModuleApp : ModuleApp()

class ScanQRCodeServiceImpl : ScanQRCodeService() {
    override fun openScan(context: Context, options: ScanQRCodeOptions?, extra: Any?, listener: ScanResultListener?) {
        ScanCodeActivity.listener = listener
        val intent = Intent(context, ScanCodeActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

class ScanCodeActivity : Activity() {
    lateinit var code: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        code = EditText(this).apply { hint = "QR code" }
        val ok = Button(this).apply { text = "OK" }
        ok.setOnClickListener { listener?.onScanResult(this, code.text.toString()) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(code)
            addView(ok)
        })
    }

    companion object {
        var listener: ScanResultListener? = null
    }
}
