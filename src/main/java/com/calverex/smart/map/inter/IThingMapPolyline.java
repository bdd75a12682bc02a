/** The map's shape handle on a map. */
package com.calverex.smart.map.inter;

public interface IThingMapPolyline {
    void remove();
}
