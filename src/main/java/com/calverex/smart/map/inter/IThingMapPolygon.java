/** The map's shape handle on a map. */
package com.calverex.smart.map.inter;

public interface IThingMapPolygon {
    void remove();
}
