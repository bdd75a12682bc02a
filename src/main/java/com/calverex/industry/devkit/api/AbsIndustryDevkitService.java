/*
 * A micro service whose getExtraHeaders hands back whatever the subclass's s0 returns, unchanged.
 */
package com.calverex.industry.devkit.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * 调试工具服务：提供调试页配置的自定义请求头
 */
public abstract class AbsIndustryDevkitService extends MicroService {
    public abstract Map<String, String> s0();

    public Map<String, String> getExtraHeaders() {
        return s0();
    }
}
