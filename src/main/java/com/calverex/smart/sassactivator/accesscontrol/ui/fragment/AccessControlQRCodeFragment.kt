/*
 * Reads the pairing parameters from the fragment arguments into fields, builds the presenter from
 * those fields, and requests a QR code once data setup runs. The presenter gets the field values
 * when it is built, so it sees whatever readArguments stored before that point. newInstance writes
 * exactly the keys that readArguments reads back, so the two lists must change together.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment

import android.os.Bundle
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.SassQrCodePresenter
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.base.BaseQRCodePageFragment

/** The QR code a new entrance or AI pad device scans; its presenter asks the cloud for the code's content. */
class AccessControlQRCodeFragment : BaseQRCodePageFragment<SassQrCodePresenter>() {
    private var type = 0
    private var bizId: String? = null
    private var bizType: String? = null
    private var taskId: String? = null
    private var roomId: String? = null
    private var apiVersion: String? = null
    /**
     * -1 means no group was given. It is also the fallback when the key is missing.
     */
    private var groupId = -1L
    private var namespace: String? = null

    override fun readArguments(arguments: Bundle?) {
        // With no arguments, every field keeps its default: type 0, the strings null and groupId
        // -1.
        arguments ?: return
        // A missing key reads as 0, which is the same as the field default.
        type = arguments.getInt("BUNDLE_KEY_TYPE")
        bizId = arguments.getString("BUNDLE_KEY_BIZ_ID")
        bizType = arguments.getString("BUNDLE_KEY_BIZ_TYPE")
        taskId = arguments.getString("BUNDLE_KEY_TASK_ID")
        roomId = arguments.getString("BUNDLE_KEY_ROOM_ID")
        apiVersion = arguments.getString("BUNDLE_KEY_API_VERSION")
        groupId = arguments.getLong("BUNDLE_KEY_GID", -1)
        namespace = arguments.getString("BUNDLE_KEY_NAMESPACE")
    }

    override fun createPresenter(): SassQrCodePresenter = SassQrCodePresenter(
        requireActivity(), type, bizId, namespace, taskId, bizType, apiVersion, groupId, roomId, this
    )

    override fun initData() {
        super.initData()
        // Runs after the base class's own setup, so the first code is requested as soon as the
        // page has its data.
        refresh()
    }

    /** Asks for a new code. */
    fun refresh() {
        // Does nothing when there is no presenter yet.
        getPresenter()?.createQRCode()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            type: Int, bizId: String?, bizType: String?, taskId: String?, roomId: String?, apiVersion: String?,
            groupId: Long, namespace: String?
        ) = AccessControlQRCodeFragment().apply {
            // These keys must match the ones readArguments reads.
            arguments = Bundle().apply {
                putInt("BUNDLE_KEY_TYPE", type)
                putString("BUNDLE_KEY_BIZ_ID", bizId)
                putString("BUNDLE_KEY_BIZ_TYPE", bizType)
                putString("BUNDLE_KEY_TASK_ID", taskId)
                putString("BUNDLE_KEY_ROOM_ID", roomId)
                putString("BUNDLE_KEY_API_VERSION", apiVersion)
                putLong("BUNDLE_KEY_GID", groupId)
                putString("BUNDLE_KEY_NAMESPACE", namespace)
            }
        }
    }
}
