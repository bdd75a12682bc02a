/*
 * When the activity's lifecycle owner is destroyed, this observer removes itself and detaches the
 * activity from the router service. That drops its entry from the attached list, so a later
 * attachContext can add it again.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.common.utils.L

internal class ContextDetachObserver(
    private val contextId: Int,
    private val service: SceneRNRouterService,
    private val activity: Activity
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        L.i("SceneRNRouterService", "detach contextId = $contextId when lifecycle owner destroyed.")
        owner.lifecycle.removeObserver(this)
        service.detachContext(activity)
    }
}
