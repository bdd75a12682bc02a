/*
 * Shows a privacy authorization screen that the back key cannot leave, lets the user toggle a
 * user-data-privacy choice, and sends the choices to the server. Opening the screen stores a
 * per-user data-analysis flag in KvManager. The two Boolean fields hold the current choices, which
 * submitPrivacySettings turns into request parameters. The screen routes to the main activity
 * whether the PUT request succeeds or fails, so submitting is the only way forward.
 */
package com.calverex.industry.account.activity

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.gyf.immersionbar.ImmersionBar
import com.calverex.industry.account.R
import com.calverex.industry.account.util.createCheckedDrawable
import com.calverex.industry.account.util.createUncheckedDrawable
import com.calverex.industry.base.util.StatusBarUtil
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.dynamic.resource.DynamicResource
import com.calverex.smart.uispecs.component.ProgressUtils

class PrivacyAdvanceAuthActivity : AppCompatActivity() {
    // 用户数据隐私
    private var userDataPrivacyEnabled: Boolean = true
    // 消息通知
    private var messageNotificationEnabled: Boolean = false

    /**
     * Left empty so the back key does nothing and the user can leave only through the submit
     * button.
     */
    override fun onBackPressed() {
        // ignore back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_advance_auth)

        ImmersionBar.with(this)
            .statusBarColor(R.color.privacy_auth_bg)
            .navigationBarColor(R.color.privacy_auth_bg)
            .statusBarDarkFont(true)
            .init()

        val mPrivacyContent: RelativeLayout = findViewById(R.id.privacy_content)
        val mPrivacyIcon: RelativeLayout = findViewById(R.id.privacy_icon)
        val mUserData: ImageView = findViewById(R.id.user_data)
        val submitButton: AppCompatButton = findViewById(R.id.ty_bg_btn_02)
        // Top padding equal to the status bar height keeps the content below the status bar, whose
        // colour ImmersionBar sets above.
        mPrivacyContent.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)

        // The icon starts checked to match the initial true value of userDataPrivacyEnabled.
        mUserData.setImageDrawable(createCheckedDrawable())

        mPrivacyIcon.setOnClickListener {
            toggleUserDataPrivacy(mUserData, it)
        }


        submitButton.setOnClickListener {
            submitPrivacySettings(it)
        }

        // 标记当前用户的数据分析授权
        KvManager.putBoolean(AccessTokenManager.getUid() + "data_analysis_auth_key", true)
    }

    /**
     * 切换用户数据隐私状态
     */
    private fun toggleUserDataPrivacy(userData: ImageView, view: View) {
        // The flag and the icon change together, so the drawable always shows the value that a
        // submit will send.
        if (userDataPrivacyEnabled) {
            userDataPrivacyEnabled = false
            userData.setImageDrawable(createUncheckedDrawable())
        } else {
            userDataPrivacyEnabled = true
            userData.setImageDrawable(createCheckedDrawable())
        }
    }

    /**
     * 提交隐私设置
     */
    private fun submitPrivacySettings(view: View) {
        ProgressUtils.showLoading(this)

        // Booleans are sent as integers. With the defaults the map is user_data_privacy=1 and
        // message_notification_state=0, and one toggle changes the first to 0.
        val paramsMap: Map<String, Any> = mapOf(
            "user_data_privacy" to if (userDataPrivacyEnabled) 1 else 0,
            "message_notification_state" to if (messageNotificationEnabled) 1 else 0
        )

        val request = BizRequest(
            "PUT",
            "/v1.0/iot-03/app/users/user-setting",
            paramsMap,
            null
        )

        IndustryNetworkManager.createRequest(request).requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
            override fun onSuccess(bizResult: Boolean) {
                ProgressUtils.hideLoading()
                openMainActivity()
            }

            // A failure is only logged. The loader is hidden and navigation goes ahead exactly as
            // on success, so a failed save does not keep the user on this screen.
            override fun onFailure(errorCode: String, errorMsg: String) {
                L.i(
                    "PrivacyAdvanceAuthActivity",
                    "setUserProperties onFailure errorCode:$errorCode, errorMsg:$errorMsg"
                )
                ProgressUtils.hideLoading()
                openMainActivity()
            }
        })
    }

    /**
     * Returns the resources of the base context, which attachBaseContext sets to the
     * DynamicResource-wrapped context, so resource lookups in this activity go through that
     * wrapper.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(DynamicResource.wrap(base))
    }

    private fun openMainActivity() {
        val builder = UrlBuilder(this@PrivacyAdvanceAuthActivity, "ty_industry_main_activity")
        builder.putString("killOther", "true")
        UrlRouter.execute(builder)
    }

    companion object
}
