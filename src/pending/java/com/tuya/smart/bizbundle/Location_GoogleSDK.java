/*
 * Registers a location bundle as the Optimus service for ILocation_GoogleBizBundle. init does
 * nothing, and the version string and identifier are fixed values returned on every call.
 */
package com.tuya.smart.bizbundle;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(ILocation_GoogleBizBundle.class)
public class Location_GoogleSDK extends AbstractOptimusManager implements ILocation_GoogleBizBundle {


    @Override
    public void init(Context context) {
    }

    @Override
    public String version() {
        return "3.27.5-3";
    }

    @Override
    public long identifier() {
        return 47;
    }
}
