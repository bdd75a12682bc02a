/*
 * Gives page loads the same request headers that the shared header builder produces for other
 * callers.
 */
package com.calverex.industry.microapp.web.utils;

import com.calverex.industry.webcontainer.api.ILoadUrlHeader;

import java.util.Map;

public class IndustryLoadUrlHeader implements ILoadUrlHeader {

    @Override
    public Map<String, String> getHeader() {
        return MicroAppRequestHeaderUtil.buildHeaders();
    }
}
