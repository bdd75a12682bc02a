/*
 * Marker contract for sensor managers; it declares no methods.
 */
package com.calverex.smart.sensors.api;

public interface ISensorManager {
}
