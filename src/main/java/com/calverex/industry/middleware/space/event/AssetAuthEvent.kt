package com.calverex.industry.middleware.space.event

import com.calverex.android.eventbus.ThingLiveData
import com.calverex.industry.middleware.space.bean.AssetAuthBean

/** Bus channel of asset authorization changes (ThingLiveBus.of(AssetAuthEvent::class.java)). */
interface AssetAuthEvent {
    fun onEvent(): ThingLiveData<AssetAuthBean>
}
