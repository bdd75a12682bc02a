/** The map's marker handle. */
package com.calverex.smart.map.inter;

public interface IThingMapMarker {
    String getId();

    void remove();
}
