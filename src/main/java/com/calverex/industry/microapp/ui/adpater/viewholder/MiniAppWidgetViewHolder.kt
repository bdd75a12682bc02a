/*
 * Hosts a set of mini-app widgets in one list row and ties them to the activity lifecycle.
 * bindView turns each item link into a widget deploy, builds one GodzillaMiniWidget for all of
 * them, and puts its view into the container after destroying any earlier widget. Deploy callbacks
 * count how many widgets reach running, and a delayed check started by each bindView rebinds when
 * that count falls short. refreshWidgets chooses between rebinding, refreshing the existing
 * widget, or doing nothing for cache-driven updates. The lifecycle overrides forward resume, pause
 * and destroy to the current widget.
 */
package com.calverex.industry.microapp.ui.adpater.viewholder

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaWidgetConfig
import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.structure.MiniAppWidgetStructure
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers as an activity lifecycle observer at construction, so the holder stays observed for
 * the activity's whole life, not only while it is bound.
 */
class MiniAppWidgetViewHolder(private val activity: FragmentActivity, itemView: View) : RecyclerView.ViewHolder(itemView), DefaultLifecycleObserver {
    private val container: LinearLayout = itemView.findViewById(R.id.mini_widget_container)
    /**
     * The single widget built by the latest bindView; it is replaced on each rebind.
     */
    private var widget: GodzillaMiniWidget? = null
    /**
     * The last bound structure, which the delayed error check uses to rebind.
     */
    private var structure: MiniAppWidgetStructure? = null
    /**
     * Counts the deploys that reported onRunning since the last bindView; it is compared with the
     * deploy count to judge success.
     */
    private var loadedCount = 0
    /**
     * Counts failed checks since the holder was created. bindView does not reset it, so retries
     * are limited per holder rather than per bind.
     */
    private var errorCount = 0

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Returns true when the lists differ in size or any position holds a different link. Changes
     * to fields other than link give false.
     */
    private fun hasItemChanged(oldItems: List<BaseItem>, newItems: List<BaseItem>): Boolean {
        if (oldItems.size != newItems.size) {
            return true
        }
        var itemChanged = false
        for ((index, oldItem) in oldItems.withIndex()) {
            val newItem = newItems[index]
            if (oldItem.link != newItem.link) {
                itemChanged = true
            }
        }
        return itemChanged
    }

    fun bindView(widgetStructure: MiniAppWidgetStructure) {
        L.i("DynamicAdapter", "MiniAppWidgetViewHolder bindView")
        structure = widgetStructure
        // Counting restarts for the new set of deploys.
        loadedCount = 0
        container.removeAllViews()
        val items = widgetStructure.items
        if (items.isEmpty()) {
            return
        }
        // The check is scheduled before the widget is built, so it fires ten seconds after this
        // bind even if the row is rebound meanwhile. An empty item list schedules no check.
        scheduleErrorCheck()
        val widgetList = arrayListOf<GodzillaMiniWidgetDeploy>()
        items.forEach { item ->
            val uri = Uri.parse(item.link)
            var uriString = uri.toString()
            // 获取 ratio 参数
            val ratio = uri.getQueryParameter("ratio")
            // Because ratio was read from the query, the string already contains one, so appending
            // with & keeps it well formed. For example, ...?ratio=2 becomes
            // ...?ratio=2&miniWidgetStyle=2.
            if (!ratio.isNullOrEmpty()) {
                uriString = "$uriString&miniWidgetStyle=$ratio"
            }
            StringBuilder().append("uri:").apply {
                append(uriString)
            }
            val widgetDeploy = GodzillaMiniWidgetDeploy(uriString)
            // Each deploy is pinned to its default version before the widget is built.
            val version = widgetDeploy.getDefaultVersion()
            widgetDeploy.setVersion(version)
            StringBuilder().append("miniAppVersion:").apply {
                append(widgetDeploy.getMiniAppVersion())
            }

            widgetDeploy.setLifecycleCallback(object : IGodzillaMiniWidgetLifecycleCallback {
                override fun onCreate() {
                    L.i("DynamicAdapter", "widgetDeploy: ${widgetDeploy.getWidgetId()} onCreate")
                }

                // Only onRunning advances loadedCount; the other callbacks just log.
                override fun onRunning() {
                    loadedCount += 1
                    L.i("DynamicAdapter", "widgetDeploy: ${widgetDeploy.getWidgetId()} onRunning")
                }

                override fun onRender() {
                    L.i("DynamicAdapter", "widgetDeploy: ${widgetDeploy.getWidgetId()} onRender")
                }

                override fun onLoad() {
                    L.i("DynamicAdapter", "widgetDeploy: ${widgetDeploy.getWidgetId()} onLoad")
                }

                override fun onUnSupport() {
                    L.i("DynamicAdapter", "widgetDeploy: ${widgetDeploy.getWidgetId()} onUnSupport")
                }

                override fun onAllReady() {
                    L.i("DynamicAdapter", "widgetDeploy: ${widgetDeploy.getWidgetId()} onAllReady")
                }

                override fun onDestroy() {
                    L.i("DynamicAdapter", "widgetDeploy: ${widgetDeploy.getWidgetId()} onDestroy")
                }

            })
            widgetList.add(widgetDeploy)
        }
        L.i("DynamicAdapter", "miniApp widget bindView function: widgetList size is ${widgetList.size}")
        val widgetConfigure = GodzillaWidgetConfig()
        widgetConfigure.setEnabled(false)
        // The previous widget is destroyed before the new one is built, and its view was already
        // removed from the container above.
        widget?.onDestroy()
        widget = GodzillaMiniWidget.Builder(activity).setWidgetDeploys(widgetList).setConfig(widgetConfigure).build()
        L.i("DynamicAdapter", "miniApp widget bindView function: miniWidget is null == ${widget == null}")
        widget?.let {
            L.i("DynamicAdapter", "miniApp widget bindView function: getWidgetView is null == ${it.getWidgetView() == null}")
            container.addView(it.getWidgetView())
        }
    }

    /**
     * If either item list is empty, nothing is done. When links changed the row is rebound.
     * Otherwise a cache-driven update stops, a fully ready widget is refreshed in place, and one
     * that is not ready is rebound. With no widget present, nothing happens.
     */
    fun refreshWidgets(
            oldMiniAppWidgetStructure: MiniAppWidgetStructure,
            newMiniAppWidgetStructure: MiniAppWidgetStructure,
            cacheDrive: Boolean
    ) {
        if (oldMiniAppWidgetStructure.items.isEmpty() || newMiniAppWidgetStructure.items.isEmpty()) return
        val hasItemChanged = hasItemChanged(oldMiniAppWidgetStructure.items, newMiniAppWidgetStructure.items)
        if (hasItemChanged) {
            L.i("DynamicAdapter", "refreshWidgets function: shouldReload")
            bindView(newMiniAppWidgetStructure)
        } else {
            L.i("DynamicAdapter", "refreshWidgets function: don't need reload")
            if (cacheDrive) {
                L.i("DynamicAdapter", "MiniAppWidgetViewHolder refresh miniWidget,because of cacheDrive return")
                return
            }
            L.i("DynamicAdapter", "MiniAppWidgetViewHolder refresh miniWidget: miniWidget is null == ${widget == null}")
            widget?.let {
                val isAllReady = it.isAllReady()
                if (isAllReady) {
                    L.i("DynamicAdapter", "miniWidget isAllReady, to refresh")
                    it.refresh()
                } else {
                    L.i("DynamicAdapter", "miniWidget is not all ready, to bindView")
                    bindView(newMiniAppWidgetStructure)
                }
            }
        }
    }


    // Rebinds after a delay while not every widget is running, up to maxErrorCount times
    private fun scheduleErrorCheck(maxErrorCount: Int = 3) {
        // Runs on the main thread in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed. It reads the fields after the delay, not at scheduling time.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            delay(10 * 1000L)

            val widget = this@MiniAppWidgetViewHolder.widget ?: return@launch
            val structure = this@MiniAppWidgetViewHolder.structure ?: return@launch

            // Success means every deploy reported running. For example, three deploys with three
            // onRunning calls end the loop.
            if (loadedCount == widget.getDeployList().size) {
                L.i("DynamicAdapter", "miniWidget display complete")
                return@launch
            }
            // With the default of 3, the fourth failed check gives up, so this loop causes at most
            // three rebinds.
            errorCount++
            if (errorCount > maxErrorCount) {
                return@launch
            }
            L.i("DynamicAdapter", "errorConditionLooping..... errorCount is $errorCount")
            // Rebinding schedules the next check, which is what keeps the loop going.
            bindView(structure)
        }
    }

    /**
     * Create, start and stop only call the default implementations, while resume, pause and
     * destroy are forwarded to the current widget.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        widget?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        widget?.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Destroying the activity also destroys the current widget, and the pending error check is
     * cancelled with the lifecycle scope.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        widget?.onDestroy()
    }
}
