package com.calverex.smart.sensors;

import android.content.Context;

import com.calverex.smart.sensors.api.ISensorManager;

/** The sensor manager of one device (uuid) in one sensors mode. */
public class ThingSensorManager implements ISensorManager {
    private final Context context;
    private final String uuid;
    private final int sensorsMode;

    public ThingSensorManager(Context context, String uuid, int sensorsMode) {
        this.context = context;
        this.uuid = uuid;
        this.sensorsMode = sensorsMode;
    }
}
