/*
 * Presenter variant whose map model exposes its map as an AndroidX Fragment. Each service hook
 * asks the chosen service for its fragment-based model and passes context and mHandler, so model
 * events return through handleMessage. The hooks run during the base constructor, so they can rely
 * only on context and inherited state.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IMapView;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment 监听的地图层
 *
 */
public class MapFragmentPresenter extends BaseMapPresenter<Fragment> {
    public MapFragmentPresenter(Context context, IMapView mapView) {
        super(context, mapView);
    }
    @Override
    public IMapModel<Fragment> createAmapModel(@NonNull @NotNull AbsAmapService absAmapService) {
        return absAmapService.createMapFragmentModel(context, mHandler);
    }

    @Nullable
    @Override
    public IMapModel<Fragment> createHuaweiModel(@NonNull AbsHWmapService huaWeiMapService) {
        // A null result here makes the base constructor fall back to MapModel.
        return huaWeiMapService.createMapFragmentModel(context,mHandler);
    }

    @Override
    public IMapModel<Fragment> createGoogleModel(@NonNull @NotNull AbsGoogleMapService googleMapService) {
        return googleMapService.createMapFragmentModel(context, mHandler);
    }
}
