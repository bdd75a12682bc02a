/*
 * Cleans up a pending one-shot callback when its lifecycle owner is destroyed. It stops observing,
 * then removes the callback from the shared map under its key. If the key matches an IR panel or
 * light library key, it also clears the service's matching temporary field. When a callback was
 * actually removed, it drops that key from the service's RN page stack. All state is reached
 * through static accessors on LifecycleOneShotRNCallback, given the oneShot instance.
 */
package com.calverex.smart.scene.business.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.common.utils.L

internal class LifecycleOneShotRNCallbackObserver : DefaultLifecycleObserver {

    /**
     * Must be assigned before the owner is destroyed; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var oneShot: LifecycleOneShotRNCallback

    override fun onDestroy(owner: LifecycleOwner) {
        LifecycleOneShotRNCallback.ownerOf(oneShot).lifecycle.removeObserver(this)

        // Returns early only when the key is gone and the callback is consumed. If the key is gone
        // but the callback is not consumed, remove yields null, the temporary fields are still
        // checked, and the stack cleanup is skipped.
        if (!LifecycleOneShotRNCallback.callbacksOf(oneShot).containsKey(LifecycleOneShotRNCallback.callbackKeyOf(oneShot)) && oneShot.isConsumed()) {
            "callback key: ${LifecycleOneShotRNCallback.callbackKeyOf(oneShot)} already consumed."
            return
        }

        val callback = LifecycleOneShotRNCallback.callbacksOf(oneShot).remove(LifecycleOneShotRNCallback.callbackKeyOf(oneShot))
        L.i("SceneRNRouterService_LifecycleOneShotRNCallback", "callback key: ${LifecycleOneShotRNCallback.callbackKeyOf(oneShot)} removed when lifecycle owner destroyed, succeed? ${callback != null}")

        // 若该 key 属于当前 owner 的临时数据，则一并清理
        val owner = System.identityHashCode(LifecycleOneShotRNCallback.ownerOf(oneShot))
        // buildContextKey returns its key unchanged, so this matches the bare constant whatever
        // the owner's identity hash is.
        if (LifecycleOneShotRNCallback.callbackKeyOf(oneShot) == LifecycleOneShotRNCallback.serviceOf(oneShot).buildContextKey("key_open_native_from_mini_router_openIRPanel", owner)
            && LifecycleOneShotRNCallback.serviceOf(oneShot).tmpIrPanelExtBean != null) {
            LifecycleOneShotRNCallback.serviceOf(oneShot).tmpIrPanelExtBean = null
            L.i("SceneRNRouterService_LifecycleOneShotRNCallback", "tmpIrPanelExtBean reset to null when biz owner destroyed.")
        }
        if (LifecycleOneShotRNCallback.callbackKeyOf(oneShot) == LifecycleOneShotRNCallback.serviceOf(oneShot).buildContextKey("key_open_native_from_mini_router_lightLibraryFeature", owner)
            && LifecycleOneShotRNCallback.serviceOf(oneShot).tmpScenarioLibJumpUrl != null) {
            LifecycleOneShotRNCallback.serviceOf(oneShot).tmpScenarioLibJumpUrl = null
            L.i("SceneRNRouterService_LifecycleOneShotRNCallback", "tmpScenarioLibJumpUrl reset to null when biz owner destroyed.")
        }

        // 仅当 callback 存在时才从页面栈中移除对应的 key
        if (callback != null) {
            // Removing through the iterator avoids a ConcurrentModificationException and drops
            // every copy of the key, not only the top entry.
            val iterator = LifecycleOneShotRNCallback.serviceOf(oneShot).rnPageEnterStack.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key == LifecycleOneShotRNCallback.callbackKeyOf(oneShot)) {
                    iterator.remove()
                    L.i("SceneRNRouterService_LifecycleOneShotRNCallback", "pageStack key: $key removed.")
                }
            }
        }
    }
}
