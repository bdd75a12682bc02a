/*
 * Presents the advanced data authorisation screen, where the user opts in or out of data analysis
 * before entering the app. onCreate styles the status bar, pads the layout by the status bar
 * height, draws the card's shadow and starts with the option checked. Tapping the card toggles the
 * local isChecked flag, swaps the check icon and fades or restores the card. The enter button
 * posts "1" or "0" with the saved project code, and whether the request succeeds or fails it opens
 * the main screen and finishes. A per-user flag keyed by the uid is also set to true in the
 * key-value store each time the screen is created, whatever the user picks.
 */
package com.ty.industry.account.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.iotapp.common.utils.L
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.ProgressUtils
import com.ty.industry.account.R
import com.ty.industry.account.model.PropertiesBean
import com.ty.industry.account.util.generateCheckedIcon
import com.ty.industry.account.util.generateUncheckedIcon
import com.ty.industry.account.view.setShadowDrawable

class PrivacyAdvanceAuthActivity : AppCompatActivity() {

    /**
     * Holds the local choice only; nothing is sent until the enter button is tapped. It starts
     * true to match the checked icon set in onCreate.
     */
    private var isChecked = true

    companion object {
        const val TAG = "PrivacyAdvanceAuthActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // On API 23 and above this asks for dark status bar icons. Assigning only this flag to
            // systemUiVisibility replaces any other flags on the decor view.
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
        }
        setContentView(R.layout.industry_account_activity_privacy_advance_auth)
        val rlContainer: RelativeLayout = findViewById(R.id.rlContainer)
        val llContainer: RelativeLayout = findViewById(R.id.authItemCard)
        val ivCheckBox: ImageView = findViewById(R.id.ivCheckBox)
        val btnEnter: AppCompatButton = findViewById(R.id.advancedAuthButtonEnter)
        // The top padding equals the status bar height, or zero when the platform dimension isn't
        // found.
        rlContainer.setPadding(0, getStatusBarHeight(), 0, 0)

        llContainer.setShadowDrawable(
            TyTheme.getColor(MicroContext.getApplication(), R.color.ty_theme_color_b3),
            resources.getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_2),
            ContextCompat.getColor(this, R.color.personal_privacy_card_shadow_color),
            resources.getDimensionPixelOffset(R.dimen.dp_4),
            resources.getDimensionPixelOffset(R.dimen.dp_0),
            resources.getDimensionPixelOffset(R.dimen.dp_4)
        )
        ivCheckBox.setImageDrawable(generateCheckedIcon(this))

        llContainer.setOnClickListener {
            if (isChecked) {
                isChecked = false
                // An unchecked card fades to 30% opacity, and checking it again restores full
                // opacity.
                llContainer.alpha = 0.3f
                ivCheckBox.setImageDrawable(generateUncheckedIcon(this))
            } else {
                isChecked = true
                llContainer.alpha = 1f
                ivCheckBox.setImageDrawable(generateCheckedIcon(this))
            }
        }
        btnEnter.setOnClickListener {
            ProgressUtils.showLoadingViewFullPageWithDialog(this)
            val projectCode = KvManager.getString("project_code") ?: ""
            TYNetworkManager.newRequest(
                TYRequest(
                    "POST",
                    "/v1.0/iot-03/user/user-setting",
                    PropertiesBean(if (isChecked) "1" else "0", projectCode),
                    null
                )
            ).asyncRequest(Boolean::class.java, object : ResultListener<Boolean> {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    L.i(TAG, "setUserProperties onFailure errorCode:$errorCode, errorMsg:$errorMsg")
                    ProgressUtils.hideLoadingViewFullPage()
                    // A failed save still leads into the app; the error is only logged, and no
                    // retry is made.
                    gotoMain()
                }

                override fun onSuccess(bizResult: Boolean?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    gotoMain()
                }

            })


        }
        // 隐私
        KvManager.putBoolean(AccessTokenManager.getUid() + "data_analysis_auth_key", true)
    }
    /**
     * Opens the main screen through a VIEW intent on the app's main deep link, then finishes this
     * activity so Back does not return to the authorisation screen.
     */
    internal fun gotoMain() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("industry://app/main"))
        startActivity(intent)
        finish()
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist, which leaves the result at 0.
        val resourceId = resources?.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != null && resourceId > 0) {
            result = resources?.getDimensionPixelSize(resourceId) ?: 0
        }
        return result
    }
}
