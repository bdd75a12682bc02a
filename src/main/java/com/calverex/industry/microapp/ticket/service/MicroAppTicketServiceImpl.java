/*
 * Exposes micro-app tickets through MicroAppTicketManager's shared instance. requestTicket hands
 * the callback to the manager's asynchronous fetch, while getCachedTicket returns whatever the
 * manager's synchronous getter gives.
 */
package com.calverex.industry.microapp.ticket.service;

import com.calverex.industry.microapp.api.AbsMicroAppTicketService;
import com.calverex.industry.microapp.api.IMicroAppDataCallback;
import com.calverex.industry.microapp.api.bean.MicroAppTicket;
import com.calverex.industry.microapp.ticket.manager.MicroAppTicketManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * 获取小程序 Ticket 的接口
 */
@ThingService
public class MicroAppTicketServiceImpl extends AbsMicroAppTicketService {

    @Override
    public void requestTicket(IMicroAppDataCallback<MicroAppTicket> callback) {
        MicroAppTicketManager.instance.getTicketAsync(callback);
    }

    @Override
    public MicroAppTicket getCachedTicket() {
        return MicroAppTicketManager.instance.getTicketSync();
    }
}
