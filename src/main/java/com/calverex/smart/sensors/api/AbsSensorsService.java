/*
 * Base type joining the MicroService framework and the sensors service contract.
 */
package com.calverex.smart.sensors.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSensorsService extends MicroService implements ISensorsService {
}
