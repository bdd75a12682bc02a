/*
 * Reports the micro-app id as the host held by MicroAppRouterUtil's shared instance, so the id is
 * whatever that router utility currently stores.
 */
package com.calverex.industry.microapp.service;

import com.calverex.industry.microapp.api.AbsMicroAppService;
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class MicroAppServiceImpl extends AbsMicroAppService {

    @Override
    public String getMicroAppId() {
        return MicroAppRouterUtil.INSTANCE.getHost();
    }
}
