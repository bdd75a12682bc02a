/*
 * Activation page whose presenter is configured entirely from arguments written by newInstance.
 * readArguments fills the type, task id, token, uuid and API version. createPresenter hands those
 * values, the context and this view to SassQrCodeActivatorPresenter, so the arguments must be read
 * first. The page uses the full layout, hides the Wi-Fi tip, and turns every error into one
 * confirm dialog that closes the activity.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment

import android.os.Bundle
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.SassQrCodeActivatorPresenter
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.base.BaseActivatorPageFragment
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class QrCodeActivatorFragment : BaseActivatorPageFragment<SassQrCodeActivatorPresenter>() {

    private var type: Int = 0
    /**
     * These lateinit fields make createPresenter throw if it runs before readArguments.
     */
    private lateinit var taskId: String
    private lateinit var token: String
    private var uuid: String? = null
    private lateinit var apiVersion: String

    override fun isCompactLayout(): Boolean {
        return false
    }

    override fun readArguments(arguments: Bundle?) {
        super.readArguments(arguments)
        // getInt already returns 0 for a missing key; the elvis covers a null Bundle.
        type = arguments?.getInt("BUNDLE_KEY_TYPE") ?: 0
        // Only uuid may stay null, while the string fields fall back to "".
        uuid = arguments?.getString("uuid")
        taskId = arguments?.getString("taskId") ?: ""
        token = arguments?.getString("token") ?: ""
        apiVersion = arguments?.getString("BUNDLE_KEY_API_VERSION") ?: ""
    }

    override fun createPresenter(): SassQrCodeActivatorPresenter? {
        return SassQrCodeActivatorPresenter(
            requireContext(),
            this,
            type, taskId, token, uuid, apiVersion
        )
    }

    override fun shouldShowWifiTip(): Boolean {
        return false
    }

    /**
     * The type argument is not used, so every error shows the same title and message. Confirming
     * finishes the host activity.
     */
    override fun showErrorDialog(type: Int) {
        FamilyDialogUtils.showConfirmDialog(
            activity,
            getString(R.string.activator_error_title),
            getString(R.string.activator_error_message)
        ) {
            finishActivity()
        }
    }

    override fun onBack() {
        super.onBack()
    }

    companion object {
        /**
         * The keys written here must match those read in readArguments; a null uuid is stored and
         * read back as null.
         */
        fun newInstance(accessControlType: Int, taskId: String, token: String, uuid: String?, apiVersion: String): QrCodeActivatorFragment {
            val bundle = Bundle()
            bundle.putInt("BUNDLE_KEY_TYPE", accessControlType)
            bundle.putString("taskId", taskId)
            bundle.putString("token", token)
            bundle.putString("uuid", uuid)
            bundle.putString("BUNDLE_KEY_API_VERSION", apiVersion)
            val fragment = QrCodeActivatorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
