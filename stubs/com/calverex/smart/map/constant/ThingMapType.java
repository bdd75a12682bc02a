/* Stand-in for the vendor map SDK's map types. */
package com.calverex.smart.map.constant;

public enum ThingMapType {
    Standard, Satellite
}
