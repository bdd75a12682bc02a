/* Stand-in for the vendor activator UI kit's close events: the page names go out on the event bus. */
package com.calverex.smart.activator.ui.kit.eventbus.sender;

import com.calverex.smart.sdk.ThingSdk;

import java.util.Collections;
import java.util.List;

public final class ThingConfigEventSender {
    private ThingConfigEventSender() {
    }

    /** Asks the pages of the flow named to close ("close_all": every page). */
    public static void j(String pageName) {
        k(Collections.singletonList(pageName));
    }

    public static void k(List<String> pageNames) {
        ThingSdk.getEventBus().post(new CloseEvent(pageNames));
    }

    public static final class CloseEvent {
        public final List<String> pageNames;

        CloseEvent(List<String> pageNames) {
            this.pageNames = pageNames;
        }
    }
}
