/*
 * Drives a marker along a path with AMap's MovingPointOverlay. initMovingMarker is the only way to
 * build one, since the constructor is private. It adds an icon-only marker, wraps it in the
 * overlay, and sets the total duration and, if given, the path. Callers then set points and a move
 * listener and call startSmoothMove. remove stops and destroys the overlay before removing the
 * marker; after that, setPoints, setMoveListener and startSmoothMove do nothing.
 */
package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMoveListener;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;

import java.util.List;

/**
 * @see IThingMovingMarker
 */
public class AmapThingMapMovingMarker implements IThingMovingMarker {

    /**
     * Set to null by remove; the null checks in the other methods rely on that.
     */
    private MovingPointOverlay movingPoint;
    private Marker smoothMarker;
    private boolean isRemoved;

    private AmapThingMapMovingMarker() {

    }

    public static IThingMovingMarker initMovingMarker(AMap aMap, ThingMapMovingMarkerOptions movingMarkerOptions) {
        AmapThingMapMovingMarker marker = new AmapThingMapMovingMarker();
        // Only the icon is set on the marker; no position is given here.
        marker.smoothMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(movingMarkerOptions.getIcon())));
        marker.movingPoint = new MovingPointOverlay(aMap, marker.smoothMarker);
        marker.movingPoint.setTotalDuration(movingMarkerOptions.getDuration());
        // A null point list leaves the path unset until setPoints is called.
        if (movingMarkerOptions.getPoints() != null) {
            marker.movingPoint.setPoints(AMapUtils.toLatLngList(movingMarkerOptions.getPoints()));
        }
        return marker;
    }

    @Override
    public String getId() {
        return smoothMarker != null ? smoothMarker.getId() : "";
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        if (movingPoint != null) {
            // Movement is stopped before the overlay is destroyed, and the overlay goes before the
            // marker it moves.
            movingPoint.stopMove();
            movingPoint.destroy();
            movingPoint = null;
        }
        if (smoothMarker != null) {
            smoothMarker.remove();
            isRemoved = true;
        }
    }

    @Override
    public void setMoveListener(IThingMoveListener listener) {
        if(movingPoint != null){
            // A null listener is still registered; the wrapper checks it on each callback and
            // forwards the distance only when it is non-null.
            movingPoint.setMoveListener(new MovingPointOverlay.MoveListener() {
                @Override
                public void move(double distance) {
                    if (listener != null) {
                        listener.move(distance);
                    }
                }
            });
        }

    }

    @Override
    public void setPoints(List<ThingLatLonPoint> list) {
        if (movingPoint != null) {
            movingPoint.setPoints(AMapUtils.toLatLngList(list));
        }
    }

    @Override
    public void startSmoothMove() {
        if (movingPoint != null) {
            movingPoint.startSmoothMove();
        }
    }


}
