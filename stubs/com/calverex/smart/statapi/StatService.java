/* Stand-in for the vendor statistics service: events are logged. */
package com.calverex.smart.statapi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public class StatService extends MicroService {
    public void trackEvent(String eventId, Map<String, ?> values) {
        L.i("StatService", eventId + " " + values);
    }

    public void onEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public void onEventWithParams(String eventId, Map<String, ?> values) {
        trackEvent(eventId, values);
    }
}
