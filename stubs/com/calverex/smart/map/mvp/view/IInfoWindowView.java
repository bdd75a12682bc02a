/* Stand-in for the vendor map SDK's marker info window: the view shown for a marker. */
package com.calverex.smart.map.mvp.view;

import android.view.View;

import com.calverex.smart.map.inter.IThingMapMarker;

public interface IInfoWindowView {
    View getInfoWindow(IThingMapMarker marker);
}
