/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.app.Activity

class CameraCollisionAlertActivity : Activity()

class CameraDisplayAdjustActivity : Activity()

class CameraElectricActivity : Activity()

class CameraFunctionActivity : Activity()

class CameraIPCGateWayActivity : Activity()

class CameraIPCPIRActivity : Activity()

class CameraIndoorReceiverSetActivity : Activity()

class CameraInfoActivity : Activity()

class CameraMotionMonitorActivity : Activity()

class CameraMotionSensitivityActivity : Activity()

class CameraMsgPushActivity : Activity()

class CameraNightModeActivity : Activity()

class CameraNightVisionModeActivity : Activity()

class CameraObjectOutlineActivity : Activity()

class CameraOnVifActivity : Activity()

class CameraPIRActivity : Activity()

class CameraParkingModeActivity : Activity()

class CameraPrivacyZoneActivity : Activity()

class CameraRecordSettingActivity : Activity()

class CameraSettingBellChimeActivity : Activity()

class CameraSettingCacheEnumActivity : Activity()

class CameraSettingCommonEnumActivity : Activity()

class CameraSingleRecordingTimeActivity : Activity()

class CameraSirenAdjustActivity : Activity()

class CameraStationDetectionActivity : Activity()

class CameraStationDoorbellSetActivity : Activity()

class CameraStorageCardActivity : Activity()

class CameraTalkModeActivity : Activity()

class CameraTimeZoneSelectActivity : Activity()

class CameraVideoLayoutActivity : Activity()

class CameraVoiceVolumeAdjustActivity : Activity()

class CameraWorkModeActivity : Activity()

class DoorbellMessageActivity : Activity()

class DoorbellNotDisturbSetActivity : Activity()

class DoorbellVoiceManagerActivity : Activity()

class PlayBackSettingActivity : Activity()

class RingToneSettingActivity : Activity()

class ScreenSettingActivity : Activity()
