/*
 * Stand-in for the cell-list SDK: builds the cells the config names (custom cells first, else the class of that
 * name), asks each group and cell whether it shows, lists the shown cells in a RecyclerView and passes the page
 * callbacks on to every cell. A cell's notifier makes the list ask again.
 */
package com.calverex.smart.archer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCellConfigService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArcherListManager private constructor(
    private val activity: AppCompatActivity,
    recyclerView: RecyclerView,
    config: List<ArcherConfigGroupData>,
    customCells: List<CustomCell>,
    private val cellShows: List<ICellShow>,
    private val configService: IPluginDeviceDetailCellConfigService?
) {
    private val groups = config.map { group -> create<IArcherGroup>(group.group) to group.cells.mapNotNull { name ->
        (customCells.firstOrNull { it.name == name }?.create() ?: create<IArcherCell>(name))?.let { name to it }
    } }
    private val cells = groups.flatMap { it.second }
    private var shown: List<Pair<String, IArcherCell>> = emptyList()
    private var refreshing: Job? = null
    private var created = false
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = shown.size
        override fun getItemViewType(position: Int) = cells.indexOf(shown[position])
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(cells[viewType].second.d(parent) ?: View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (name, cell) = shown[position]
            cell.c(holder.itemView)
            configService?.U(holder.itemView, name)
        }
    }

    init {
        cells.forEach { (_, cell) ->
            if (cell is AbsBaseArcherCell) cell.notifier = AbsBaseArcherCell.CellNotifier { refresh() }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        cells.forEach { it.second.b(activity) }
        created = true
        refresh()
    }

    private fun <T> create(name: String): T? = if (name.isEmpty()) null else try {
        @Suppress("UNCHECKED_CAST")
        Class.forName(name).getDeclaredConstructor().apply { isAccessible = true }.newInstance() as T
    } catch (e: ReflectiveOperationException) {
        L.e("ArcherListManager", "no cell or group $name: $e")
        null
    }

    /** Asks the groups and cells again which cells show, then lists them anew (once every cell is created). */
    fun refresh() {
        if (!created) return
        refreshing?.cancel()
        refreshing = activity.lifecycleScope.launch {
            val now = mutableListOf<Pair<String, IArcherCell>>()
            for ((group, groupCells) in groups) {
                if (group != null && !group.a()) continue
                for (entry in groupCells) {
                    if (cellShows.firstOrNull { it.name == entry.first }?.show() == false) continue
                    if (entry.second.a()) now.add(entry)
                }
            }
            shown = now
            adapter.notifyDataSetChanged()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        cells.forEach { it.second.onActivityResult(requestCode, resultCode, data) }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        cells.forEach { it.second.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults) }

    fun onResume() = cells.forEach { it.second.onResume() }

    fun onSaveInstanceState(outState: Bundle) = cells.forEach { it.second.onSaveInstanceState(outState) }

    /** Restores each cell's state. */
    fun e(savedInstanceState: Bundle) = cells.forEach { it.second.e(savedInstanceState) }

    fun onDestroy(activity: Activity) = cells.forEach { it.second.onDestroy() }

    class Builder {
        private var activity: AppCompatActivity? = null
        private var recyclerView: RecyclerView? = null
        private var config: List<ArcherConfigGroupData> = emptyList()
        private var customCells: List<CustomCell> = emptyList()
        private var cellShows: List<ICellShow> = emptyList()
        private var configService: IPluginDeviceDetailCellConfigService? = null

        fun b(activity: AppCompatActivity) = apply { this.activity = activity }
        fun g(recyclerView: RecyclerView) = apply { this.recyclerView = recyclerView }
        fun c(config: List<ArcherConfigGroupData>) = apply { this.config = config }
        fun d(customCells: List<CustomCell>) = apply { this.customCells = customCells }
        fun e(cellShows: List<ICellShow>) = apply { this.cellShows = cellShows }
        fun f(configService: IPluginDeviceDetailCellConfigService) = apply { this.configService = configService }
        fun a() = ArcherListManager(activity!!, recyclerView!!, config, customCells, cellShows, configService)
    }
}
