/*
 * Presenter variant whose map model exposes its map as a plain Android View. Each hook asks the
 * chosen service for its view-based model with context and mHandler, so the model's messages reach
 * the base handleMessage. The hooks are called from the base constructor, before any field of this
 * class would be initialised.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IMapView;

import org.jetbrains.annotations.NotNull;

/**
 * View 监听的地图层
 *
 */
public class MapViewPresenter extends BaseMapPresenter<View> {

    public MapViewPresenter(Context context, IMapView mapView) {
        super(context, mapView);
    }

    /**
     * May return null, in which case the base constructor substitutes MapModel and shows the
     * unavailable tip.
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> createAmapModel(@NonNull @NotNull AbsAmapService absAmapService) {
        return absAmapService.createMapViewModel(context, mHandler);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> createHuaweiModel(@NonNull AbsHWmapService huaWeiMapService) {
        return huaWeiMapService.createMapViewModel(context, mHandler);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public IMapModel<View> createGoogleModel(@NonNull @NotNull AbsGoogleMapService googleMapService) {
        return googleMapService.createMapViewModel(context, mHandler);
    }


}
