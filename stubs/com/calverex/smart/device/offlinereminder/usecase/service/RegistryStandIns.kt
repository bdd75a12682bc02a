/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.device.offlinereminder.usecase.service

import com.calverex.smart.api.service.MicroService

class DeviceOfflineReminderService : com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService()
