/*
 * Lifecycle wrapper that, on owner destruction, unregisters the home data service's device
 * listener and family observer when those services exist, then clears its ready flag.
 */
package com.calverex.smart.homepage

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

internal class HomeDataLifecycleWrapper : SimpleLifecycleWrapper() {

    /**
     * Must be assigned before onDestroy runs, or the lateinit read throws.
     */
    lateinit var service: HomeDataService

    override fun onDestroy(owner: LifecycleOwner) {
        service.deviceService?.unregisterDataReadyListener(service.listener)
        service.familyService?.unregisterFamilyChangeObserver(service.observer)
        service.ready = false
    }
}
