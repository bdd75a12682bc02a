/*
 * Draws a Google Maps Circle either from ThingMapCircleOptions through the static initCircle or
 * from a ThingCircle through drawCircle, then forwards center, radius, colour and stroke changes
 * to it. ThingCircle colours are strings parsed with Color.parseColor, where empty values are
 * skipped and parse failures are swallowed, so a bad colour leaves earlier values in place. The
 * single setters check only for a null circle, while update also stops once remove has set
 * isRemoved.
 */
package com.calverex.smart.map.google.bean;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.calverex.smart.map.bean.ThingCircle;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.ThingMapCircleOptions;

public class GoogleThingMapCircle implements IThingMapCircle {

    /**
     * Null until initCircle or drawCircle assigns it, and every setter and remove skip their work
     * while it is null.
     */
    private Circle circle;
    private boolean isRemoved;

    public static IThingMapCircle initCircle(GoogleMap googleMap, ThingMapCircleOptions circleOptions) {
        GoogleThingMapCircle thingMapCircle = new GoogleThingMapCircle();
        // b() and c() become the LatLng's latitude and longitude, and the other option values are
        // copied in unchanged.
        thingMapCircle.circle = googleMap.a(
                new CircleOptions()
                        .e(
                                new LatLng(circleOptions.b(), circleOptions.c())
                        )
                        .c0(circleOptions.d())
                        .d0(circleOptions.e())
                        .g(circleOptions.a())
                        .e0(circleOptions.f())
        );
        return thingMapCircle;
    }

    public void update(ThingCircle circle) {
        if (!isRemoved && this.circle != null) {
            // Steps run in order inside one try, so a failure stops the rest: with an unparsable
            // fill colour, center and radius are already applied but stroke colour and width are
            // skipped. A null circle argument is absorbed the same way.
            try {
                LatLng latLng = new LatLng(circle.getLatitude(), circle.getLongitude());
                this.circle.c(latLng);
                this.circle.e(circle.getRadius());
                // A null or zero-length colour string keeps the current fill instead of reaching
                // parseColor.
                if (!TextUtils.isEmpty(circle.getFillColor())) {
                    this.circle.d(Color.parseColor(circle.getFillColor()));
                }
                if (!TextUtils.isEmpty(circle.getStrokeColor())) {
                    this.circle.f(Color.parseColor(circle.getStrokeColor()));
                }
                this.circle.g(circle.getStrokeWidth());
            } catch (Exception e) {
            }
        }
    }

    public GoogleThingMapCircle drawCircle(GoogleMap googleMap, ThingCircle circle) {
        LatLng latLng = new LatLng(circle.getLatitude(), circle.getLongitude());
        // Center, radius and stroke width are set outside the try, so they apply even when a
        // colour fails to parse.
        CircleOptions circleOptions = new CircleOptions()
                .e(latLng)
                .c0(circle.getRadius())
                .e0(circle.getStrokeWidth());
        // A bad fill colour also skips the stroke colour because both share this try, and the
        // circle is still added without the skipped colours.
        try {
            if (!TextUtils.isEmpty(circle.getFillColor())) {
                circleOptions.g(Color.parseColor(circle.getFillColor()));
            }
            if (!TextUtils.isEmpty(circle.getStrokeColor())) {
                circleOptions.d0(Color.parseColor(circle.getStrokeColor()));
            }
        } catch (Exception e) {
        }
        // Any circle this object held before is dropped as a reference without remove being called
        // on it.
        this.circle = googleMap.a(circleOptions);
        return this;
    }


    @Override
    public String getId() {
        return circle == null ? "" : circle.a();
    }


    public void setCenterPoint(ThingLatLonPoint centerPoint) {
        if (circle != null) {
            circle.c(new LatLng(centerPoint.latitude, centerPoint.longitude));
        }
    }


    public void setFillColor(@ColorInt int fillColor) {
        if (circle != null) {
            circle.d(fillColor);
        }
    }


    public void setRadius(int radius) {
        if (circle != null) {
            circle.e(radius);
        }
    }


    public void setStrokeColor(@ColorInt int strokeColor) {
        if (circle != null) {
            circle.f(strokeColor);
        }
    }


    public void setStrokeWidth(int strokeWidth) {
        if (circle != null) {
            circle.g(strokeWidth);
        }
    }


    public boolean isRemoved() {
        return isRemoved;
    }


    @Override
    public void remove() {
        // The flag is set only when a circle existed, and only update checks it, so the setters
        // above keep acting on a removed circle.
        if (circle != null) {
            circle.b();
            isRemoved = true;
        }
    }

}
