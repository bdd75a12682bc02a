/*
 * Supplies the Google-backed parts of the abstract map service: O returns a new
 * ThingGoogleGeocoder, u0, v0 and w0 each build a new model bound to the given Context and
 * SafeHandler, and t0 passes an activity, a point list and a listener to a fresh
 * ThingGoogleGeocodeSearch. The class has no fields, so nothing is cached and each call returns a
 * separate object.
 */
package com.calverex.smart.map.google;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.map.geocode.api.IThingGeocoder;
import com.calverex.smart.map.google.geocoder.ThingGoogleGeocoder;
import com.calverex.smart.map.google.model.GoogleMapFragmentModel;
import com.calverex.smart.map.google.model.GoogleMapSearchAddressModel;
import com.calverex.smart.map.google.model.GoogleMapViewModel;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService
public class GoogleMapService extends AbsGoogleMapService {
    @Override
    public IThingGeocoder O() {
        return new ThingGoogleGeocoder();
    }

    @Override
    public void t0(Activity activity, List<ThingLatLonPoint> latLonPointList, OnThingGeocodeSearchListener geocodeSearchListener){
        // A new search object is made per call, so two overlapping lookups started here do not
        // share one instance.
        new ThingGoogleGeocodeSearch().a(activity,latLonPointList,geocodeSearchListener);
    }

    @Override
    public IMapModel<Fragment> u0(Context context, SafeHandler safeHandler) {
        return new GoogleMapFragmentModel(context, safeHandler);
    }

    @Override
    public IMapSearchAddressModel v0(Context context, SafeHandler safeHandler) {
        return new GoogleMapSearchAddressModel(context, safeHandler);
    }

    @Override
    public IMapModel<View> w0(Context context, SafeHandler safeHandler) {
        // Same construction as u0, except that the model is typed on View rather than Fragment.
        return new GoogleMapViewModel(context, safeHandler);
    }
}
