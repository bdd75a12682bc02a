/*
 * Starts QR-code device activation. start() puts the access control type, task id, token, uuid, QC
 * config mode and API version into extras. parseIntent reads them back into fields, and
 * createFragment builds a QrCodeActivatorFragment from those fields. createFragment reads lateinit
 * fields, so it must run after parseIntent or the reads throw.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.base.DeviceActivatorActivity
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.QrCodeActivatorFragment
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.BaseActivityUtils

class QrCodeActivatorActivity : DeviceActivatorActivity() {

    private var accessControlType: Int = 0
    private var uuid: String? = null
    private lateinit var taskId: String
    private lateinit var token: String
    private lateinit var apiVersion: String

    companion object {
        fun start(
            context: Activity?,
            accessControlType: Int,
            taskId: String,
            token: String,
            uuid: String?,
            apiVersion: String
        ) {
            // With a null context, nothing is started and no error is raised.
            context?.apply {
                val intent = Intent(this, QrCodeActivatorActivity::class.java)
                val bundle = Bundle().apply {
                    putInt("BUNDLE_KEY_TYPE", accessControlType)
                    putString("taskId", taskId)
                    putString("token", token)
                    putString("uuid", uuid)
                    putSerializable(
                        "config_mode",
                        ConfigModeEnum.QC
                    )
                    putSerializable(
                        "BUNDLE_KEY_API_VERSION",
                        apiVersion
                    )
                }
                intent.putExtras(bundle)

                BaseActivityUtils.startActivityForResult(this, intent, -1, 0, false)
            }

        }
    }

    override fun parseIntent(arguments: Bundle?) {
        super.parseIntent(arguments)
        // Missing values fall back to defaults: the type becomes 0, the string fields become empty
        // strings, and only uuid can stay null.
        accessControlType = arguments?.getInt("BUNDLE_KEY_TYPE") ?: 0
        uuid = arguments?.getString("uuid")
        taskId = arguments?.getString("taskId") ?: ""
        token = arguments?.getString("token") ?: ""
        apiVersion = arguments?.getString("BUNDLE_KEY_API_VERSION") ?: ""
    }

    override fun createFragment(): BaseFragment = QrCodeActivatorFragment.newInstance(
        accessControlType,
        taskId,
        token,
        uuid,
        apiVersion
    )
}
