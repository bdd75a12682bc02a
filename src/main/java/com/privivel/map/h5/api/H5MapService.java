package com.privivel.map.h5.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/** Makes the H5 map page of a map tab. */
public abstract class H5MapService extends MicroService {
    public abstract Fragment createH5MapFragment(Bundle bundle);
}
