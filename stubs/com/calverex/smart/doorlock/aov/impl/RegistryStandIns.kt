/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.doorlock.aov.impl

import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService

class DoorLockStorageCustomPanelService : AbsStorageCustomPanelMicroService() {
    override fun getCloudCustomListener(devId: String?) = null
    override fun getPlaybackCustomListener(devId: String?) = null
}
