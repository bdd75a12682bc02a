/** The map's circle handle: its id on the map. */
package com.calverex.smart.map.inter;

public interface IThingMapCircle {
    String getId();

    void remove();
}
