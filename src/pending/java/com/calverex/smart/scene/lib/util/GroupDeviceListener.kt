/*
 * Bridges group data-point updates to a Kotlin lambda and ignores the other group events.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.sdk.api.IGroupListener

class GroupDeviceListener : IGroupListener {

    /**
     * This must be assigned before the first update arrives, or onDpUpdate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dpUpdateCallback: (groupId: Long, dps: String?) -> Unit

    override fun onDpUpdate(groupId: Long, dps: String?) {
        dpUpdateCallback.invoke(groupId, dps)
    }

    override fun onDpCodeUpdate(groupId: Long, dpCodeMap: MutableMap<String, Any>?) {}

    override fun onGroupInfoUpdate(groupId: Long) {}

    override fun onGroupRemoved(groupId: Long) {}

}
