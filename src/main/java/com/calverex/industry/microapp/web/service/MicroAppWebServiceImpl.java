/*
 * Registered as a service through the annotation, it gives the web container a fragment for a
 * micro app by passing the caller's extras straight into a lazily loading web fragment.
 */
package com.calverex.industry.microapp.web.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.industry.microapp.web.base.webview.LazyMicroAppWebFragment;
import com.calverex.industry.webcontainer.api.AbsMicroAppWebService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * 微应用容器服务实现类
 *
 */
@ThingService
public class MicroAppWebServiceImpl extends AbsMicroAppWebService {
    @Override
    public Fragment createWebFragment(Bundle extras) {
        return LazyMicroAppWebFragment.newInstance(extras);
    }
}
