/*
 * Lifecycle observer that asks the home hub service, when available, to hide once the observed
 * owner is destroyed.
 */
package com.calverex.smart.homepage.common

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

class HomeActivityHubHider : SimpleLifecycleWrapper() {
    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf(AbsHomeHubService::class)?.hide()
    }
}
