package com.calverex.industry.microapp.api.bean;

import java.util.Map;

/**
 * What the SDF host answered to a micro-app route: body, headers and HTTP status.
 */
public class MicroAppSdf {
    public String body;
    public Map<String, Object> headers;
    public int statusCode;
}
