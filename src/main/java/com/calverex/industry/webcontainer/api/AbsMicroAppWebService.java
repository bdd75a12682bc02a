package com.calverex.industry.webcontainer.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/**
 * Makes the web container page of a micro-app tab.
 */
public abstract class AbsMicroAppWebService extends MicroService {
    public abstract Fragment createWebFragment(Bundle extras);

    public Fragment createMicroAppWebFragment(Bundle extras) {
        return createWebFragment(extras);
    }
}
