/*
 * Lists the pushed devices that a presenter loads, lets the user delete one, reorder the rows in a
 * sort mode and save the new order, and opens another screen to add devices. The presenter reports
 * back through onDeviceListLoaded, onDeviceRemoved and onSortSaved. The activity keeps its own
 * mutable copy in devices. Row removals and drag moves change that copy, and the done button reads
 * the ids from it. updateDeviceList brings the sort icon, the add button's margin and the adapter
 * in line with each new list.
 */
package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.line.LineDeviceManagerAdapter
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean
import com.calverex.smart.message.base.presenter.line.LinePushedDevicePresenter
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.util.Collections

class LineDeviceManagerActivity : BaseActivity(), ILinePushedDeviceListView, LineDeviceManagerAdapter.OnItemClickListener {

    lateinit var recyclerView: RecyclerView

    lateinit var tvAddDevice: TextView

    private lateinit var adapter: LineDeviceManagerAdapter

    private var editMode = false
    /**
     * Stays null until the first load. Swaps and removals change only this copy, not the list
     * passed to the adapter.
     */
    private var devices: MutableList<LinePushDeviceBean>? = null

    /**
     * Built on first use, with this activity as both the context and the view callback.
     */
    private val presenter: LinePushedDevicePresenter by lazy {
        LinePushedDevicePresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_device_manager)
        initToolbar()
        hideTitleBarLine()
        // Must run before loadDevices, because updateDeviceList reads sortIcon, which is lateinit
        // and would throw if not set yet.
        initTitleBar()
        recyclerView = findViewById(R.id.rv_line_device)
        tvAddDevice = findViewById(R.id.tv_add_device)

        initView()
        loadDevices()
    }

    private lateinit var sortIcon: ImageView

    private lateinit var doneText: TextView

    override fun getPageName(): String? {
        return null
    }

    private fun initTitleBar() {
        setTitle(getString(R.string.line_device_manager_title))
        setDisplayHomeAsUpEnabled()
        doneText = setDisplayRightRedSave({
            // If nothing has loaded yet, an empty id list is saved. A device with a null devId
            // makes the !! throw.
            val ids = devices?.let { d -> d.map { it.devId!! } } ?: emptyList()
            presenter.saveDeviceSort(ids)
        }).apply {
            text = getString(R.string.line_device_manager_done)
        }
        sortIcon = setDisplayRightIconFirst(R.drawable.personal_line_device_sort, {
            sortClick()
        })
        // Both stay hidden until a list arrives; updateDeviceList then shows the sort icon if the
        // list is not empty.
        doneText.visibility = View.GONE
        sortIcon.visibility = View.GONE
    }

    // Switches between sort mode (done button shown, add button and back arrow hidden) and normal mode.
    private fun sortClick() {
        editMode = !editMode
        if (editMode) {
            doneText.visibility = View.VISIBLE
            sortIcon.visibility = View.GONE
            tvAddDevice.visibility = View.GONE
        } else {
            doneText.visibility = View.GONE
            sortIcon.visibility = View.VISIBLE
            tvAddDevice.visibility = View.VISIBLE
        }
        adapter.setSortMode(editMode)
        if (editMode) {
            mToolBar.navigationIcon = null
        } else {
            setDisplayHomeAsUpEnabled()
        }
    }

    override fun onDeviceListLoaded(list: ArrayList<LinePushDeviceBean>) {
        // Copied so that later removals and swaps do not change the list the presenter passed in.
        this.devices = list.toMutableList()
        updateDeviceList(list)
    }

    override fun onDeviceRemoved(bean: LinePushDeviceBean) {
        this.devices?.let {
            // A bean not in the list, such as one already removed, is ignored. Matching uses the
            // bean's equals.
            if (!it.contains(bean)) {
                return
            }
            it.remove(bean)
            // toList passes the adapter a snapshot, not the live list.
            updateDeviceList(it.toList())
        }
    }

    private fun updateDeviceList(dataList: List<LinePushDeviceBean>) {
        if (dataList.isNullOrEmpty()) {
            sortIcon.visibility = View.GONE
        } else {
            // In sort mode the done button takes the sort icon's place, so the icon stays hidden.
            if (!editMode) {
                sortIcon.visibility = View.VISIBLE
            }
        }
        if (dataList.isNotEmpty()) {
            val layoutParams: ConstraintLayout.LayoutParams =
                tvAddDevice.layoutParams as ConstraintLayout.LayoutParams
            // A non-empty list gives the add button a 16dp top margin, and an empty one resets it
            // to 0. Layout params are only reassigned when the margin actually changes.
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = Utils.dp2px(this, 16f)
                tvAddDevice.layoutParams = layoutParams
            }
        } else {
            val layoutParams: ConstraintLayout.LayoutParams =
                tvAddDevice.layoutParams as ConstraintLayout.LayoutParams
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                tvAddDevice.layoutParams = layoutParams
            }
        }
        adapter.setData(dataList)
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        adapter = LineDeviceManagerAdapter(this, recyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
        tvAddDevice.setOnClickListener {
            ActivityUtils.startActivityForResult(
                this,
                Intent(this, LineHomeDevice::class.java),
                MessageContants.Companion.addDeviceRequestCode(),
                0,
                false
            )
        }
    }

    private fun loadDevices() {
        presenter.loadPushedDevices()
    }

    override fun onItemClick(view: View, pos: Int, dataBean: LinePushDeviceBean) {
        // Only asks the presenter. The row leaves the list when onDeviceRemoved is called back.
        presenter.removePushedDevice(dataBean)
    }

    // Keeps the list in the order the user drags the rows into, which done then sends.
    override fun onItemMoved(from: Int, to: Int) {
        // Swaps just the two entries. For example, [A,B,C] with (0,2) becomes [C,B,A].
        devices?.let { Collections.swap(it, from, to) }
    }

    override fun onSortSaved() {
        // Saving happens only in sort mode, so this toggle always returns to normal mode.
        sortClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Reloads only after an OK result from the add screen; a cancelled add leaves the list
            // unchanged.
            if (requestCode == MessageContants.Companion.addDeviceRequestCode()) {
                presenter.loadPushedDevices()
            }
        }
    }
}
