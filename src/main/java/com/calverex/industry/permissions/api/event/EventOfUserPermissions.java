/*
 * a() is the only abstract method. onPermissionsChange, onPermissionsChanged, getLiveData,
 * liveData and get each return a() unchanged, so whichever of the five names a caller uses, it
 * makes the same call.
 */
package com.calverex.industry.permissions.api.event;

import com.calverex.android.eventbus.ThingLiveData;

/** Bus channel of a change of the user's permissions (ThingLiveBus.of(EventOfUserPermissions.class)); true = changed. */
public interface EventOfUserPermissions {
    ThingLiveData<Boolean> a();

    default ThingLiveData<Boolean> onPermissionsChange() {
        return a();
    }

    default ThingLiveData<Boolean> onPermissionsChanged() {
        return a();
    }

    default ThingLiveData<Boolean> getLiveData() {
        return a();
    }

    default ThingLiveData<Boolean> liveData() {
        return a();
    }

    default ThingLiveData<Boolean> get() {
        return a();
    }
}
