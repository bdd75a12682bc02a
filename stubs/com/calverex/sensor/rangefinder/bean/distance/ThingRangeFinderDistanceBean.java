/* Stand-in for the range-finder kit's measured distance of one target. */
package com.calverex.sensor.rangefinder.bean.distance;

public class ThingRangeFinderDistanceBean {
}
