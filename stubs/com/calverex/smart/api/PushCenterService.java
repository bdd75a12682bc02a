/* Stand-in for the vendor push centre's service type: it takes the pushes that arrive over MQTT. */
package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.push.ThingPushBean;

public abstract class PushCenterService extends MicroService {
    public abstract void parseThingPushBean(ThingPushBean bean);
}
