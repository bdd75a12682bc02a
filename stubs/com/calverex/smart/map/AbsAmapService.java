/* Stand-in for the vendor map SDK's provider service: the map models of one map provider and its geocoder. */
package com.calverex.smart.map;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.mvp.model.IMapModel;

public abstract class AbsAmapService extends MicroService implements IThingMapService {
    public abstract IMapModel<View> createMapViewModel(Context context, Handler handler);

    public abstract IMapModel<Fragment> createMapFragmentModel(Context context, Handler handler);
}
