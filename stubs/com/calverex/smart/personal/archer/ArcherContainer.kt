/*
 * Stand-in for the personal centre's cell container: the cell-list SDK's list (ArcherListManager) over the page,
 * built when attached to its RecyclerView, with the page's callbacks and lifecycle passed on to the cells.
 */
package com.calverex.smart.personal.archer

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

class ArcherContainer(
    private val activity: AppCompatActivity,
    owner: LifecycleOwner,
    private val config: List<ArcherConfigGroupData>,
    private val customCells: List<CustomCell>,
    private val cellShows: List<ICellShow>
) {
    private var list: ArcherListManager? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                list?.onResume()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                list?.onDestroy(activity)
            }
        })
    }

    fun attach(recyclerView: RecyclerView) {
        list = ArcherListManager.Builder().b(activity).g(recyclerView).c(config).d(customCells).e(cellShows).a()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        list?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        list?.onActivityResult(requestCode, resultCode, data)
    }

    fun onSaveInstanceState(outState: Bundle) {
        list?.onSaveInstanceState(outState)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        list?.e(savedInstanceState)
    }
}
