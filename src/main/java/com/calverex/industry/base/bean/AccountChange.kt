package com.calverex.industry.base.bean

import com.calverex.android.eventbus.ThingLiveData

/** Bus channel telling that the signed-in account's data changed (ThingLiveBus.of(AccountChange::class.java)). */
interface AccountChange {
    fun accountChange(): ThingLiveData<Boolean>
}
