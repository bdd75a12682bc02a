package com.calverex.smart.ipc.camera.panel.ui.storage

/** The cloud tab of the camera storage page; it also keeps the AI detection switch the detection settings returned. */
class CloudStorageFragment : StorageRecordsFragment(true, "vedioCloudStorage") {
    var aiDetectSwitch = -1
        private set

    fun onAiDetectResult(switchState: Int) {
        aiDetectSwitch = switchState
    }
}
