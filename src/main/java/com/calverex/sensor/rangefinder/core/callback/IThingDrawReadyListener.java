/*
 * Single-method callback that hands an IThingDrawInfo to its listener when drawing is ready.
 */
package com.calverex.sensor.rangefinder.core.callback;

import com.calverex.sensor.rangefinder.core.IThingDrawInfo;

public interface IThingDrawReadyListener {
    void onDrawReady(IThingDrawInfo drawInfo);
}
