/*
 * Returns, as the s0 service result, the header map that HybridDebugUtils shares, handing out that
 * live map rather than a copy.
 */
package com.calverex.industry.devkit.service;

import com.calverex.industry.devkit.api.AbsIndustryDevkitService;
import com.calverex.industry.devkit.utils.HybridDebugUtils;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService
public class IndustryDevkitServiceImpl extends AbsIndustryDevkitService {
    @Override
    public Map<String, String> s0() {
        return HybridDebugUtils.getHeaders();
    }
}
