/*
 * Lifecycle observer that sets the service's atomic flag back to false when its owner is
 * destroyed.
 */
package com.calverex.smart.homepage.common

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

internal class FragmentCreatedFlagReset(private val service: HomeLogicService) :
    SimpleLifecycleWrapper() {

    override fun onDestroy(owner: LifecycleOwner) {
        service.atomic.set(false)
    }
}
