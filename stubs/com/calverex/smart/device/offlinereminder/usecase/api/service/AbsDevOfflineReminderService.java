/* Stand-in for the vendor device offline-reminder service type the registry serves. */
package com.calverex.smart.device.offlinereminder.usecase.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevOfflineReminderService extends MicroService {
}
