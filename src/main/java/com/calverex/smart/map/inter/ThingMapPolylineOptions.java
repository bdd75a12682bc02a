/** The map's shape options: the points and colours of the shape. */
package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class ThingMapPolylineOptions {
    public List<ThingLatLonPoint> points = new ArrayList<>();
    public int color;
}
