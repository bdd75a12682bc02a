/* Stand-in for the device network-settings module's service type (registry key com.calverex.smart.device.net.AbsNetSettingService). */
package com.calverex.smart.device.net.usecase.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsNetSettingService extends MicroService implements IAbsNetSettingService {
}
