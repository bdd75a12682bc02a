/*
 * Abstract micro-service whose implementations each report a micro app id.
 */
package com.calverex.industry.microapp.api;

import com.calverex.smart.api.service.MicroService;

/**
 * 微应用service
 *
 */
public abstract class AbsMicroAppService extends MicroService {

    public abstract String getMicroAppId();

}
