/* Stand-in for the vendor event helper: a() closes the open pages of the flow (posts PageCloseEventModel). */
package com.calverex.stencil.event;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.type.PageCloseEventModel;

public final class EventSender {
    private EventSender() {
    }

    public static void a() {
        ThingSdk.getEventBus().post(new PageCloseEventModel());
    }
}
