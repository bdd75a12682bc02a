/*
 * Contract for creating a sensor manager from a context, uuid and mode.
 */
package com.calverex.smart.sensors.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ISensorsService {
    ISensorManager createSensorManager(@NonNull Context context, @NonNull String uuid, int sensorsMode);
}
