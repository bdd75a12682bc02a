package com.calverex.iotapp.auth.api.bean

import com.calverex.android.eventbus.ThingLiveData

/** Auth events on the app's live bus. */
interface AuthNotification {
    fun onAuthEvent(): ThingLiveData<AuthEvent>
}
