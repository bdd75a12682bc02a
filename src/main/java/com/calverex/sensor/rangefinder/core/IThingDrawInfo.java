package com.calverex.sensor.rangefinder.core;

/**
 * The drawing surface handed to IThingDrawReadyListener once it can be drawn on.
 */
public interface IThingDrawInfo {
}
