/*
 * Screen that fetches a device registration token for an asset and shows it as a copyable code for
 * adding an edge gateway. launch passes the asset id as an intent extra. onCreate binds the views,
 * wires the copy, get, done and scan actions, and requests a token at once. refreshToken posts to
 * the registration token API, and the refreshing flag keeps a second request from starting while
 * one is in flight. On success the code is shown, copy is enabled, get is disabled and a
 * five-minute countdown starts. When the countdown finishes, get is enabled again and copy is
 * disabled.
 */
package com.ty.industry.device.edge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.api.router.UrlRouter
import com.ty.industry.base.activity.AbsActivity
import com.ty.industry.base.toast.ToastUtil
import com.ty.industry.device.R
import com.ty.industry.device.edge.bean.RegistrationTokenBean
import com.ty.industry.device.edge.bean.RegistrationTokenParamsBean
import java.util.Objects
import java.util.TimeZone

class EdgeGatewayActivity : AbsActivity() {

    lateinit var tvCode: TextView
    lateinit var tvGet: TextView
    lateinit var tvCopy: TextView
    lateinit var vMask: View
    lateinit var vCopyMask: View
    lateinit var reacquireCountDownTimer: CountDownTimer
    /**
     * Set when a request starts and cleared in both callbacks, so a failed or empty reply still
     * allows a retry.
     */
    var refreshing = false

    companion object {
        private const val ASSET_ID = "assetId"
        private const val ACTIVATOR_TOKEN_API = "/v1.0/iot-03/device-registration/token"
        fun launch(context: Context, assetId: String) {
            val intent = Intent(context, EdgeGatewayActivity::class.java)
            intent.putExtra(ASSET_ID, assetId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.industry_activity_edge_gateway_activation)
        setTitle(getString(R.string.industry_device_add_gateway))
        tvCode = findViewById(R.id.tvCode) as TextView
        tvGet = findViewById(R.id.tvGet) as TextView
        tvCopy = findViewById(R.id.tvCopy) as TextView
        vMask = findViewById(R.id.vMask) as View
        vCopyMask = findViewById(R.id.vCopyMask) as View

        findViewById<TextView>(R.id.tvDone).setOnClickListener {
            finish()
        }
        tvCopy.setOnClickListener {
            val clipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever text the code view currently shows.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("edge_gateway", tvCode.text.toString()))
            ToastUtil.showToast(R.string.industry_edge_gate_copy_success)
        }
        tvGet.setOnClickListener {
            refreshToken()
        }
        findViewById<LinearLayout>(R.id.llScan).setOnClickListener {
            UrlRouter.execute(UrlRouter.makeBuilder(applicationContext, "scan"))
        }
        refreshToken()
    }

    private fun refreshToken() {
        if (refreshing) return
        refreshing = true
        // A missing extra becomes the text "null" through toString instead of throwing.
        val assetId = intent.getStringExtra(ASSET_ID).toString()
        val proTs = HashMap<String, Objects>()

        // The body carries the asset id, the literal "EZ", the device's default time zone id and
        // an empty map, and version is left null.
        TYNetworkManager.newRequest(
            TYRequest(
                "POST",
                ACTIVATOR_TOKEN_API,
                RegistrationTokenParamsBean(assetId, "EZ", TimeZone.getDefault().id, proTs),
                version = null
            )
        ).asyncRequest(
            RegistrationTokenBean::class.java,
            object : ResultListener<RegistrationTokenBean> {
                override fun onFailure(errorCode: String, errorMsg: String) {
                    // Shows the server's message and leaves the screen as it was.
                    ToastUtil.showToast(errorMsg)
                    refreshing = false
                }

                override fun onSuccess(bizResult: RegistrationTokenBean?) {
                    // A null result only clears the flag and leaves the views unchanged.
                    bizResult?.let {
                        // The activation code is region, token and secret joined together
                        tvCode.text = "${bizResult.region}${bizResult.token}${bizResult.secret}"
                        // Get stays unclickable until the countdown ends, so no new fetch can
                        // start while the timer runs.
                        tvGet.isClickable = false
                        tvCopy.isClickable = true

                        tvCode.setTextColor(Color.parseColor("#A1000000"))
                        // Shows vMask and hides vCopyMask, and onFinish reverses both.
                        vMask.visibility = View.VISIBLE
                        vCopyMask.visibility = View.GONE

                        // Each success builds a new timer and overwrites the field, which
                        // onDestroy later cancels.
                        reacquireCountDownTimer = createCountDown()
                        reacquireCountDownTimer.start()
                    }

                    refreshing = false
                }
            }
        )
    }

    override fun onDestroy() {
        // The timer exists only after a successful fetch, and reading an uninitialized lateinit
        // would throw.
        if (this::reacquireCountDownTimer.isInitialized) {
            reacquireCountDownTimer.cancel()
        }
        super.onDestroy()
    }

    private fun createCountDown(): CountDownTimer {
        // Runs for 300000 ms (five minutes) and ticks once a second.
        return object : CountDownTimer(5L * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into minutes and seconds: for example, 125000 ms gives
                // 125000 / 60000 = 2 minutes and (125000 % 60000) / 1000 = 5 seconds.
                tvGet.text =
                    String.format(
                        getString(R.string.industry_edge_gateway_code),
                        millisUntilFinished / (60 * 1000),
                        (millisUntilFinished % (60 * 1000)) / 1000
                    )
            }

            override fun onFinish() {
                // Enables get so a new token can be fetched, and disables copying of the shown
                // code.
                tvGet.isClickable = true
                tvCopy.isClickable = false

                tvGet.text = getString(R.string.industry_edge_gateway_reacquire)
                vMask.visibility = View.GONE
                // Greys out the code text, while vMask is hidden and vCopyMask is shown, the
                // reverse of the success path.
                tvCode.setTextColor(Color.parseColor("#A1BABABA"))
                vCopyMask.visibility = View.VISIBLE
            }

        }
    }


}
