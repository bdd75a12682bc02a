/* Stand-in for the range-finder kit's data of one drawing. */
package com.calverex.sensor.rangefinder.bean.drawView;

public class ThingDrawDataInfoBean {
}
