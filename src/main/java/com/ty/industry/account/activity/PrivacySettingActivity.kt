/*
 * Shows the privacy settings screen, where two rows open the privacy policy and user agreement
 * pages through the URL router and a third row controls the data analysis switch. On creation the
 * activity binds its views, sends row clicks to its own handler and fetches the user's properties.
 * The switch is turned on only when the stored flag equals USER_DATA_PRIVACY_OPEN. Tapping the
 * data analysis row posts the opposite of the switch's current state along with the saved project
 * code. The switch flips only after the server answers true, so it follows the server rather than
 * the tap.
 */
package com.ty.industry.account.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwitchButton
import com.ty.industry.account.R
import com.ty.industry.account.model.PropertiesBean

class PrivacySettingActivity : AbsActivity(), View.OnClickListener {
    companion object {
        const val TAG = "PrivacySettingActivity"
        /**
         * Value of userDataPrivacy that means data analysis is allowed; any other value, or a null
         * response, leaves the switch off.
         */
        const val USER_DATA_PRIVACY_OPEN = "1"
    }

    private lateinit var rlPrivacyPolicy: RelativeLayout
    private lateinit var rlUserAgreement: RelativeLayout
    private lateinit var rlDataAnalysis: RelativeLayout
    private lateinit var sbtnDataAnalysis: SwitchButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.industry_account_privacy_settings_activity)
        // initView must run before the listeners are set and before getUserProperties, because
        // both use the lateinit views, and reading one before it is set throws.
        initView()
        setTitle(R.string.ty_setting_fast_privacy)
        rlPrivacyPolicy.setOnClickListener(this)
        rlUserAgreement.setOnClickListener(this)
        rlDataAnalysis.setOnClickListener(this)
        getUserProperties()
    }

    private fun initView() {
        rlPrivacyPolicy = findViewById(R.id.rlPrivacyPolicy)
        rlUserAgreement = findViewById(R.id.rlUserAgreement)
        rlDataAnalysis = findViewById(R.id.rlDataAnalysis)
        sbtnDataAnalysis = findViewById(R.id.sbtnDataAnalysis)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlPrivacyPolicy -> UrlRouter.execute(UrlRouter.makeBuilder(this, "privacyPage"))
            R.id.rlUserAgreement -> UrlRouter.execute(UrlRouter.makeBuilder(this, "userProtocalPage"))
            // 开关
            R.id.rlDataAnalysis -> setUserProperties()
        }
    }

    private fun setUserProperties() {
        ProgressUtils.showLoadingViewFullPageWithDialog(this)
        // Sends the opposite of what the switch shows: checked sends "0" and unchecked sends "1",
        // the same value as USER_DATA_PRIVACY_OPEN.
        val value = if (sbtnDataAnalysis.isChecked) "0" else "1"
        // A missing project code is sent as an empty string rather than null.
        val projectCode = KvManager.getString("project_code") ?: ""
        IndustryNetworkManager.createRequest(
            BizRequest(
                "POST",
                "/v1.0/iot-03/user/user-setting",
                PropertiesBean(value, projectCode),
                null
            )
        ).requestAsync(Boolean::class.java, object : ResultListener<Boolean> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                L.i(TAG, "setUserProperties onFailure errorCode:$errorCode, errorMsg:$errorMsg")
                ProgressUtils.hideLoadingViewFullPage()
                // The loading dialog is hidden before the toast is shown, and the switch keeps its
                // old state.
                ToastUtil.showToast(errorMsg)
            }

            override fun onSuccess(bizResult: Boolean?) {
                ProgressUtils.hideLoadingViewFullPage()
                // A null or false result leaves the switch unchanged, so a change the server did
                // not accept never appears as applied.
                if (bizResult == true) {
                    sbtnDataAnalysis.isChecked = !sbtnDataAnalysis.isChecked
                }
            }

        })
    }

    private fun getUserProperties() {
        ProgressUtils.showLoadingViewFullPageWithDialog(this)
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET",
                "/v1.0/iot-03/user/properties",
                null,
                null
            )
        ).requestAsync(PropertiesBean::class.java, object : ResultListener<PropertiesBean> {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                L.i(TAG, "getUserProperties onFailure errorCode:$errorCode, errorMsg:$errorMsg")
                ProgressUtils.hideLoadingViewFullPage()
                ToastUtil.showToast(errorMsg)
            }

            override fun onSuccess(bizResult: PropertiesBean?) {
                ProgressUtils.hideLoadingViewFullPage()
                // A null body or any value other than "1" turns the switch off.
                sbtnDataAnalysis.isChecked = bizResult?.userDataPrivacy == USER_DATA_PRIVACY_OPEN
            }

        })
    }
}
