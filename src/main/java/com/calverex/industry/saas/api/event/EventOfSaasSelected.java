package com.calverex.industry.saas.api.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.industry.saas.api.bean.SaasBean;

/** Bus channels of the SaaS choice (ThingLiveBus.of(EventOfSaasSelected.class)). */
public interface EventOfSaasSelected {
    /** The user switched to another SaaS. */
    ThingLiveData<SaasBean> a();

    /** The user chose a SaaS again after the stored one was lost. */
    ThingLiveData<SaasBean> b();

    default ThingLiveData<SaasBean> channel() {
        return a();
    }
}
