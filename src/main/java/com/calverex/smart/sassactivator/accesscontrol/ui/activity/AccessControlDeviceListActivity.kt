/*
 * Hosts the access control device list inside a single fragment. start() puts the project id,
 * namespace and gid into extras, and onCreate hands that same extras bundle to the fragment. The
 * activity is registered with AppManager in onCreate and removed in onDestroy, so it stays in that
 * registry for its whole lifetime.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.manager.AppManager
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.AccessControlDeviceListFragment
import com.calverex.stencil.base.activity.BaseActivity

class AccessControlDeviceListActivity : BaseActivity() {

    companion object {
        /**
         * projectId is stored under the task-id key, so anything reading these extras has to look
         * it up under BUNDLE_KEY_TASK_ID.
         */
        fun start(context: Context, projectId: String, namespace: String, gid: Long) {
            context.startActivity(
                Intent(context, AccessControlDeviceListActivity::class.java)
                    .putExtras(Bundle().apply {
                        putString("BUNDLE_KEY_TASK_ID", projectId)
                        putString("BUNDLE_KEY_NAMESPACE", namespace)
                        putLong("BUNDLE_KEY_GID", gid)
                    })
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_access_control_device_list)
        AppManager.getInstance().addActivity(this)
        initView()
    }

    private fun initView() {
        initToolbar()
        setDisplayLeftFirstIcon {
            finish()
        }
        setTitle(getString(R.string.access_control_device_list_title))

        // replace removes any fragment the system restored into the container after recreation and
        // puts in a fresh one built from the current extras.
        supportFragmentManager.beginTransaction()
            .replace(R.id.device_list_container, AccessControlDeviceListFragment.newInstance(intent.extras))
            .commit()
    }

    override fun getPageName(): String = "AccessControlDeviceListlActivity"

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().removeActivity(this)
    }

}
