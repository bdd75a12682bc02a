/*
 * Stand-in for the activator UI kit's page routes: the search result page is the activator bundle's route
 * "activator-search-result", handed the found devices' ids, the refused devices and the caller's extras.
 */
package com.calverex.smart.activator.ui.kit.route;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class RouterOperator {
    private RouterOperator() {
    }

    public static boolean gotoSearchResult(Context context, List<DeviceBean> devices, List<ThingDeviceActiveLimitBean> limits, Bundle extra) {
        Bundle bundle = extra == null ? new Bundle() : new Bundle(extra);
        ArrayList<String> ids = new ArrayList<>();
        for (DeviceBean d : devices) ids.add(d.getDevId());
        bundle.putStringArrayList("devIds", ids);
        ArrayList<String> refused = new ArrayList<>();
        if (limits != null) for (ThingDeviceActiveLimitBean l : limits) refused.add(l.getId());
        bundle.putStringArrayList("limitDevIds", refused);
        return UrlRouter.execute(new UrlBuilder(context, "activator-search-result").putExtras(bundle));
    }
}
