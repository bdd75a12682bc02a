package com.calverex.industry.microapp.api;

import com.calverex.industry.microapp.api.bean.MicroAppTicket;
import com.calverex.smart.api.service.MicroService;

/**
 * ticket获取
 *
 */
public abstract class AbsMicroAppTicketService extends MicroService {

    /**
     * 请求ticket
     */
    public abstract void requestTicket(IMicroAppDataCallback<MicroAppTicket> callback);

    /**
     * 直接获取缓存中的ticket
     */
    public abstract MicroAppTicket getCachedTicket();
}
