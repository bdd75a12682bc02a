/*
 * Shows the account tab: the stored account id, an optional asset-management row, and entries that
 * open account details, settings, asset management and a help page. newInstance puts the asset
 * flag and an optional help URL into the arguments. onViewCreated reads them before it binds the
 * views and click handlers. The fragment itself is the single click listener and routes each
 * tapped view by its id.
 */
package com.ty.industry.account.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.smart.android.common.utils.TuyaUtil
import com.ty.industry.account.R
import com.ty.industry.base.util.StatusBarUtil
import com.ty.industry.base.util.gotoWeb

class MineFragment : Fragment(R.layout.industry_account_fragment_mine), View.OnClickListener {

    private var helpUrl: String? = null

    private lateinit var rlMyAccountContainer: ConstraintLayout

    private lateinit var ivIcSetting: AppCompatImageView

    private lateinit var rlItemAsset: RelativeLayout

    private lateinit var rlItemFaq: RelativeLayout

    private lateinit var tvMyAccount: AppCompatTextView

    private lateinit var clMineContainer: ConstraintLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All binding happens only when arguments exist. Without them the layout shows with no
        // handlers and no account id.
        arguments?.let {
            val showAsset = it.getBoolean(SHOW_ASSET, false)
            helpUrl = it.getString(HELP_URL)
            // Must run before any lateinit view below is used.
            initView(view)
            rlItemAsset.visibility = if (showAsset) View.VISIBLE else View.GONE
            rlMyAccountContainer.setOnClickListener(this)
            ivIcSetting.setOnClickListener(this)
            rlItemAsset.setOnClickListener(this)
            rlItemFaq.setOnClickListener(this)
            // Shows the value stored under the account_id key.
            tvMyAccount.text = KvManager.getString("account_id")
            // Only the top is padded, by getStatusBarHeight's result, and the other sides are set
            // to 0.
            clMineContainer.setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)
        }
    }

    private fun initView(view: View) {
        rlMyAccountContainer = view.findViewById(R.id.rlMyAccountContainer)
        ivIcSetting = view.findViewById(R.id.ivIcSetting)
        rlItemAsset = view.findViewById(R.id.rlItemAsset)
        rlItemFaq = view.findViewById(R.id.rlItemFaq)
        tvMyAccount = view.findViewById(R.id.tvMyAccount)
        clMineContainer = view.findViewById(R.id.clMineContainer)
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id does nothing.
        when (v?.id) {
            R.id.rlMyAccountContainer -> {
                gotoMyAccount()
            }
            R.id.ivIcSetting -> {
                gotoSetting()
            }
            R.id.rlItemAsset -> {
                gotoAssetManagement()
            }
            R.id.rlItemFaq -> {
                gotoFaq()
            }
            else -> {}
        }
    }

    private fun gotoMyAccount() {
        // Does nothing while detached, when context is null.
        context?.startActivity(Intent(context, MyAccountActivity::class.java))
    }


    private fun gotoSetting() {
        context?.startActivity(Intent(context, SettingActivity::class.java))
    }

    private fun gotoAssetManagement() {
        // Sends an implicit intent for the assetManagement deep link, so whichever activity
        // handles that URI responds.
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("industry://app/assetManagement"))
        context?.startActivity(intent)
    }

    private fun gotoFaq() {
        // A missing or empty help URL falls back to a fixed documentation page, in Chinese or
        // English as TuyaUtil.isZh decides.
        if (helpUrl.isNullOrEmpty()) {
            context?.let {
                val url = if (TuyaUtil.isZh(it)) {
                    "https://developer.tuya.com/cn/docs/IoT%20Device%20Management/IoT-Device-Management-Overview?id=Kaqusmpvs3guh"
                } else {
                    "https://developer.tuya.com/en/docs/IoT%20Device%20Management/IoT-Device-Management-Overview?id=Kaqusmpvs3guh"
                }
                gotoWeb(
                    it,
                    url,
                    ""
                )
            }
        } else {
            context?.let {
                // helpUrl is non-null here because the isNullOrEmpty check failed.
                gotoWeb(
                    it,
                    helpUrl!!,
                    ""
                )
            }
        }
    }

    companion object {
        private const val SHOW_ASSET = "show_asset"

        private const val HELP_URL = "help_url"

        /**
         * A null helpUrl leaves the key absent, so getString returns null and gotoFaq uses the
         * default page. An empty string also reaches that default.
         */
        fun newInstance(showAsset: Boolean, helpUrl: String?): MineFragment {
            val bundle = Bundle().apply {
                putBoolean(SHOW_ASSET, showAsset)
                helpUrl?.let { putString(HELP_URL, it) }
            }

            return MineFragment().apply {
                arguments = bundle
            }
        }
    }
}
