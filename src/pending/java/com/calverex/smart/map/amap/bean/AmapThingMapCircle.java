/*
 * Adapts an AMap circle overlay to the IThingMapCircle interface. A circle is built in one of two
 * ways. The static initCircle builds it from options whose colors are already ints. drawCircle on
 * an instance builds it from a ThingCircle whose colors are strings parsed with Color.parseColor.
 * The wrapped circle stays null until one of these runs, and remove, every setter and update check
 * for that and then do nothing. Removal is tracked in the class's own flag rather than asked of
 * the circle.
 */
package com.calverex.smart.map.amap.bean;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.calverex.smart.map.bean.ThingCircle;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.ThingMapCircleOptions;

public class AmapThingMapCircle implements IThingMapCircle {

    private Circle circle;
    /**
     * Set by remove and never cleared; it stays false if remove runs before a circle exists.
     */
    private boolean isRemoved;

    public static IThingMapCircle initCircle(AMap aMap, ThingMapCircleOptions circleOptions) {
        AmapThingMapCircle circle = new AmapThingMapCircle();
        // Center, radius, colors and stroke width are copied straight from the options with no
        // parsing.
        circle.circle = aMap.addCircle(new CircleOptions()
                .center(new LatLng(circleOptions.getLatitude(), circleOptions.getLongitude()))
                .radius(circleOptions.getRadius())
                .strokeColor(circleOptions.getStrokeColor())
                .fillColor(circleOptions.getFillColor())
                .strokeWidth(circleOptions.getStrokeWidth()));
        return circle;
    }

    public AmapThingMapCircle drawCircle(AMap map, ThingCircle circle) {
        LatLng latLng = new LatLng(circle.getLatitude(), circle.getLongitude());
        CircleOptions options = new CircleOptions()
                .center(latLng)
                .radius(circle.getRadius())
                .strokeWidth(circle.getStrokeWidth());
        // Both parses share one try. A bad fill string, e.g. "#zz", throws before the stroke
        // string is read, so both colors keep the library defaults. A bad stroke string keeps the
        // fill that was already set. Null or empty strings are skipped without parsing.
        try {
            if (!TextUtils.isEmpty(circle.getFillColor())) {
                options.fillColor(Color.parseColor(circle.getFillColor()));
            }
            if (!TextUtils.isEmpty(circle.getStrokeColor())) {
                options.strokeColor(Color.parseColor(circle.getStrokeColor()));
            }
        } catch (Exception e) {
            //IGNORE
        }
        // Added after the try, so a bad color string never stops the circle from being drawn.
        this.circle = map.addCircle(options);
        return this;
    }

    @Override
    public String getId() {
        // Returns an empty string until a circle has been drawn.
        return circle == null ? "" : circle.getId();
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        // With no circle this does nothing and isRemoved stays false.
        if (circle != null) {
            circle.remove();
            isRemoved = true;
        }
    }

    @Override
    public void setCenterPoint(ThingLatLonPoint point) {
        if (circle != null) {
            // The point is converted to an AMap LatLng and must not be null.
            circle.setCenter(new LatLng(point.latitude, point.longitude));
        }
    }

    @Override
    public void setFillColor(@ColorInt int color) {
        if (circle != null) {
            circle.setFillColor(color);
        }
    }

    @Override
    public void setRadius(int radius) {
        if (circle != null) {
            circle.setRadius(radius);
        }
    }

    @Override
    public void setStrokeColor(@ColorInt int color) {
        if (circle != null) {
            circle.setStrokeColor(color);
        }
    }

    @Override
    public void setStrokeWidth(int width) {
        if (circle != null) {
            circle.setStrokeWidth(width);
        }
    }

    @Override
    public void update(ThingCircle circle) {
        // Without a drawn circle the whole update is dropped.
        if (this.circle == null) {
            return;
        }
        // Each color string is parsed on its own, so a bad one leaves only that color as it was
        // and the rest of the update still applies.
        try {
            // Center and radius are set before the colors. If a step throws, the outer catch ends
            // the update there, and the steps already done stay applied.
            LatLng latLng = new LatLng(circle.getLatitude(), circle.getLongitude());
            this.circle.setCenter(latLng);
            this.circle.setRadius(circle.getRadius());
            try {
                if (!TextUtils.isEmpty(circle.getFillColor())) {
                    this.circle.setFillColor(Color.parseColor(circle.getFillColor()));
                }
            } catch (IllegalArgumentException e) {
                //IGNORE
            }
            try {
                if (!TextUtils.isEmpty(circle.getStrokeColor())) {
                    this.circle.setStrokeColor(Color.parseColor(circle.getStrokeColor()));
                }
            } catch (IllegalArgumentException e) {
                //IGNORE
            }
            // Stroke width is set last, after both color attempts, so it is skipped only if an
            // earlier step threw outside the inner catches.
            this.circle.setStrokeWidth(circle.getStrokeWidth());
        } catch (Exception e) {
            //IGNORE
        }
    }
}
