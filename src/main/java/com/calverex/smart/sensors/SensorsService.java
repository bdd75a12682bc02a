/*
 * Implements the sensors service by returning a new ThingSensorManager on every
 * createSensorManager call. It passes context, uuid and sensorsMode straight through and caches
 * nothing.
 */
package com.calverex.smart.sensors;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.sensors.api.AbsSensorsService;
import com.calverex.smart.sensors.api.ISensorManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class SensorsService extends AbsSensorsService {
    @Override
    public ISensorManager createSensorManager(@NonNull Context context, @NonNull String uuid, int sensorsMode) {
        return new ThingSensorManager(context, uuid, sensorsMode);
    }
}
