/*
 * Shows a registration code for linking an edge gateway to the asset whose id was passed to start,
 * and lets the user copy it or open the scan page. onCreate binds the views and requests a token
 * at once, and the requesting flag drops any request made while one is still in flight. On success
 * the code is shown as region, token and secret joined together, copying is enabled, and a
 * five-minute countdown runs on the get button. When the countdown ends, copying is disabled and
 * the get button works again. Both the back key and the more button post a page-close event before
 * leaving.
 */
package com.calverex.industry.device.edge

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
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.device.R
import com.calverex.industry.device.edge.bean.RegistrationTokenBean
import com.calverex.industry.device.edge.bean.RegistrationTokenParamsBean
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.stencil.event.type.PageCloseEventModel
import java.util.TimeZone

/**
 * 连接边缘网关界面
 * */
class EdgeGatewayActivity : AbsActivity() {

    lateinit var tvCode: TextView
    lateinit var tvGet: TextView
    lateinit var tvCopy: TextView
    lateinit var vMask: View
    lateinit var vCopyMask: View

    /**
     * Assigned only after a successful request, so it can still be uninitialized when onDestroy
     * runs.
     */
    lateinit var reacquireCountDownTimer: CountDownTimer

    /**
     * Set to true before sending and cleared in both callbacks, so overlapping token requests are
     * dropped.
     */
    private var requesting = false

    override fun onBackPressed() {
        ThingBaseSdk.getEventBus().post(PageCloseEventModel())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d)

        setTitle(getString(R.string.i))

        tvCode = findViewById(R.id.V)
        tvGet = findViewById(R.id.Y)
        tvCopy = findViewById(R.id.W)
        vMask = findViewById(R.id.l0)
        vCopyMask = findViewById(R.id.k0)
        val tvMore: TextView = findViewById(R.id.X)
        // Posts the same page-close event as onBackPressed before finishing.
        tvMore.setOnClickListener {
            ThingBaseSdk.getEventBus().post(PageCloseEventModel())
            finish()
        }
        // Copies whatever text tvCode shows at the moment of the tap.
        tvCopy.setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建一个新的文本clip对象
            val clip: ClipData = ClipData.newPlainText("edge_gateway", tvCode.text.toString())
            // 把clip对象放在剪切板中
            cm.setPrimaryClip(clip)
            ToastUtil.showResToast(R.string.l)
        }
        tvGet.setOnClickListener {
            requestRegistrationToken()
        }

        val llScan = findViewById<LinearLayout>(R.id.D)
        llScan.setOnClickListener {
            val bundle = Bundle()
            // Passes the source tag "4" to the scan route through the bundle.
            bundle.putString("extra_source_from", "4")
            UrlRouter.execute(
                UrlRouter.makeBuilder(this@EdgeGatewayActivity, "scan").putExtras(bundle)
            )
        }

        // Fetches a code as soon as the screen opens, without waiting for a tap.
        requestRegistrationToken()
    }

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    companion object {
        /**
         * @param assetId 资产的 id
         * */
        fun start(context: Context, assetId: String) {
            // The asset id is read back from this same extra key when the token is requested.
            val intent = Intent(context, EdgeGatewayActivity::class.java)
            intent.putExtra("assetId", assetId)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Reading a lateinit field before it is assigned throws, which happens whenever no request
        // has succeeded.
        if (::reacquireCountDownTimer.isInitialized) {
            reacquireCountDownTimer.cancel()
        }
        super.onDestroy()
    }

    private fun requestRegistrationToken() {
        if (requesting) {
            return
        }
        setRequesting(true)
        val assetId = intent.getStringExtra("assetId").toString()
        // Sends the device's default time-zone id, for example "Europe/Berlin", as the region.
        val region = TimeZone.getDefault().id
        val registrationTokenParamsBean = RegistrationTokenParamsBean(
            assetId,
            "wifi",
            region,
            "industry"
        )
        val bizRequest = BizRequest(
            "POST",
            "/v1.0/iot-03/app/device-registration/token",
            registrationTokenParamsBean,
            null
        )
        IndustryNetworkManager.createRequest(bizRequest)
            .requestAsync(RegistrationTokenBean::class.java, object : ResultListener<RegistrationTokenBean> {
                override fun onSuccess(bizResult: RegistrationTokenBean) {
                    // If the result arrives after the activity is destroyed, the views are left
                    // untouched and the flag is not reset.
                    if (isDestroyed) {
                        return
                    }
                    // The parts are joined with no separator, so region "AY", token "abc" and
                    // secret "12" show as "AYabc12".
                    tvCode.text = "${bizResult.region}${bizResult.token}${bizResult.secret}"
                    // Get stays disabled and copy enabled until the countdown finishes.
                    tvGet.isClickable = false
                    tvCopy.isClickable = true
                    tvCode.setTextColor(Color.parseColor("#A1000000"))
                    vMask.visibility = View.VISIBLE
                    vCopyMask.visibility = View.GONE
                    // Each success stores its new timer in the field, so onDestroy cancels the
                    // most recent one.
                    reacquireCountDownTimer = createCountDownTimer()
                    reacquireCountDownTimer.start()
                    setRequesting(false)
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    // Only the message is shown and the flag reset, so the views keep their
                    // previous state and the user can try again.
                    ToastUtil.showToast(errorMsg)
                    setRequesting(false)
                }

            })
    }


    private fun createCountDownTimer(): CountDownTimer =
        object : CountDownTimer(5 * 60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining milliseconds into minutes and seconds, so 185000 ms gives 3
                // and 5.
                tvGet.text = String.format(
                    getString(R.string.m),
                    millisUntilFinished / (60 * 1000),
                    (millisUntilFinished % (60 * 1000)) / 1000
                )
            }

            // Reverses the success state: get is enabled, copy is disabled, the code is greyed out
            // and the copy mask is shown.
            override fun onFinish() {
                tvGet.isClickable = true
                tvCopy.isClickable = false
                tvGet.text = getString(R.string.n)
                vMask.visibility = View.GONE
                tvCode.setTextColor(Color.parseColor("#A1BABABA"))
                vCopyMask.visibility = View.VISIBLE
            }
        }
}
