/*
 * Base class for routing into scene RN pages. Subclasses implement the open entry points, and this
 * class keeps state the observers share. That state is the temporary IR panel bean and jump URL,
 * the RN page enter stack, and a registry of attached activities. attachContext stores an
 * activity's identity hash under an increasing key and, on the UI thread, registers a
 * ContextDetachObserver. When that activity's lifecycle is destroyed, the observer calls
 * detachContext, which removes the entry again. An activity that is not a LifecycleOwner is never
 * detached automatically.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import android.util.SparseIntArray

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.IrPanelExtBean

import java.util.Stack

open abstract class SceneRNRouterService : MicroService() {

    var tmpIrPanelExtBean: IrPanelExtBean? = null

    var tmpScenarioLibJumpUrl: String? = null

    private var sceneActions: List<SceneAction> = ArrayList()

    private val callbacks = mutableMapOf<String, Callback>()

    /**
     * RN 页面进入栈
     */
    var rnPageEnterStack = Stack<String>()
        /**
         * Callers may change the stack's contents, as the one-shot observer does, but cannot
         * replace the stack itself.
         */
        private set

    /**
     * 已 attach 的 activity：自增 key 对应其 identityHashCode
     */
    private val attachedContexts = SparseIntArray()

    abstract fun openScenarioLibrary(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openSceneList(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openSceneDevicePage(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openSceneDetail(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openSceneEditor(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openRnPageByUrl(activity: Activity, param: String, callback: Callback?)

    abstract fun openScenePicker(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openDeviceRecommend(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openIrPanel(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    abstract fun openLightLibrary(activity: Activity, param: Map<String, Any?>?, callback: Callback?)

    /**
     * 用于进一步构建 key
     */
    fun buildContextKey(key: String, contextId: Int): String {
        // contextId is ignored, so every caller gets back the plain key.
        return key
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun attachContext(context: Activity) {
        val contextId = System.identityHashCode(context)
        " attachContext, contextId = $contextId, name = ${context.javaClass.simpleName}"

        // indexOfValue is a linear search by identity hash; an activity already attached only logs
        // an error and gets no second observer.
        if (attachedContexts.indexOfValue(contextId) < 0) {
            // SparseIntArray keeps keys sorted, so keyAt(size - 1) is the largest key. Example:
            // with keys {0, 1, 2}, detaching 1 leaves {0, 2} and the next attach gets 3. If 2 is
            // detached instead, the next attach reuses 2.
            val attachKey = when (attachedContexts.size()) {
                0 -> 0
                else -> attachedContexts.keyAt(attachedContexts.size() - 1) + 1
            }
            attachedContexts.put(attachKey, contextId)
            L.i(
                "SceneRNRouterService",
                " attachContext, contextId = $contextId put in with Key = $attachKey, ==== now attachedContext = $attachedContexts"
            )

            // Lifecycle.addObserver must run on the main thread, so registration is posted to the
            // activity's UI thread.
            context.runOnUiThread {
                registerLifecycleObserver(context, contextId, this)
            }
            return
        }
        L.e("SceneRNRouterService", " attachContext, contextId = $contextId already exists in attachedContext")
    }

    fun detachContext(context: Activity) {
        val contextId = System.identityHashCode(context)
        " detachContext, contextId = $contextId, name = ${context.javaClass.simpleName}"
        val index = attachedContexts.indexOfValue(contextId)
        if (index < 0) {
            L.e("SceneRNRouterService", " detachContext, contextId = $contextId not found in attachedContext")
            return
        }
        // The entry is deleted by its attach key, looked up from the position of the matching
        // identity hash.
        val key = attachedContexts.keyAt(index)
        attachedContexts.delete(key)
        L.i(
            "SceneRNRouterService",
            " detachContext, contextId = $contextId delete by Key = $key, ==== now attachedContext = $attachedContexts"
        )
    }

    companion object {

        private fun registerLifecycleObserver(activity: Activity, contextId: Int, service: SceneRNRouterService) {
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(ContextDetachObserver(contextId, service, activity))
        }
    }
}
