package com.calverex.smart.ipc.camera.panel.ui.storage

/** The SD card tab of the camera storage page. */
class PlaybackFragment : StorageRecordsFragment(false, "camera_storage")
