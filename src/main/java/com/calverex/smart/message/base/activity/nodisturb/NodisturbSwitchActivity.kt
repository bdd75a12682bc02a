/*
 * Shows a master message switch above a list of per-type switches, all backed by MsgSetViewModel.
 * initData observes switchLiveData, and each emission rebuilds the row list from the view model,
 * hands it to the adapter and then syncs the master switch from PushStatusUtils. Toggling the
 * master switch or any row calls setMsgEnableConfig with a numeric type and 1 for on or 0 for off.
 * onCreate calls initView before initData, so switchButton and the adapter exist by the time the
 * observer fires.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.controller.NodisturbSwitchController
import com.calverex.smart.message.base.model.nodisturb.MsgSetViewFactory
import com.calverex.smart.message.base.model.nodisturb.MsgSetViewModel
import com.calverex.smart.message.base.utils.PushStatusUtils
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.RecyclerViewUtils

class NodisturbSwitchActivity : BaseActivity(), NodisturbSwitchController.NodisturbSwitchView {
    lateinit var recyclerView: RecyclerView
    private var adapter: MenuList2Adapter? = null
    private var menuBeans: List<MenuBean>? = null
    lateinit var switchButton: SwitchButton
    /**
     * The view model is created lazily through MsgSetViewFactory and is scoped to this activity.
     */
    private val viewModel: MsgSetViewModel by viewModels { MsgSetViewFactory() }

    private fun initData() {
        // Registered before fetchSwitchConfig so the fetched result reaches this observer, which
        // only runs while the activity's lifecycle is active.
        viewModel.switchLiveData.observe(this) {
            val list: List<MenuBean> =
                viewModel.buildMenuList()
            showSwitchList(list)
            // Re-syncs the master switch after every config change, not only the first load.
            updateSwitchState()
        }
        viewModel.fetchSwitchConfig()
    }

    private fun initView() {
        switchButton = findViewById(R.id.sb_message_check)
        recyclerView = findViewById(R.id.rv_message_switch)
        // Type 100 is the master message switch
        switchButton.setOnCheckedChangeListener { buttonView, isChecked ->  viewModel.setMsgEnableConfig(100,if (isChecked) 1 else 0) }
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        RecyclerViewUtils.setupRecyclerView(this.recyclerView)
        adapter = MenuList2Adapter(this)
        recyclerView.addItemDecoration(
            MenuItemDecoration(
                recyclerView,
                linearLayoutManager,
                adapter
            )
        )
        recyclerView.adapter = adapter
        // Rows send a type code from getTagType; for example, turning off a "TAG_BUSINESS" row
        // sends setMsgEnableConfig(7, 0).
        adapter?.setOnSwitchCheckedListener { menuBean, checked -> viewModel.setMsgEnableConfig(getTagType(menuBean),if (checked) 1 else 0) }
        menuBeans = ArrayList<MenuBean>()
    }

    private fun setupTitle() {
        setTitle(getString(com.calverex.smart.message.R.string.nodisturb_switch_title))
        setDisplayHomeAsUpEnabled()
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun updateSwitchState() {
        // Uses the no-event setter so that syncing the UI does not trigger the listener and send
        // setMsgEnableConfig(100, ...) back; any status other than 1 shows the switch as off.
        switchButton.setCheckedNoEvent(PushStatusUtils.getPushStatus() == 1)
    }

    override fun showSwitchList(nodisturbSwitchList: List<MenuBean>) {
        menuBeans = nodisturbSwitchList
        // The non-null assertion relies on initView having created the adapter before any list
        // arrives.
        adapter!!.setData(nodisturbSwitchList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.calverex.smart.message.R.layout.activity_nodisturb_switch)
        initToolbar()
        setupTitle()
        initView()
        // Must follow initView, because the observer touches the adapter and switchButton.
        initData()
    }

    // Maps a menu item's tag to its message type; unknown or missing tags fall back to 2
    private fun getTagType(menuBean: MenuBean): Int {
        // Tags are matched by exact string equality, so "TAG_ALARM" gives 0 while a differently
        // cased "tag_alarm" falls through to 2.
        if (menuBean.tag  != null) {
            when (menuBean.tag) {
                "TAG_ALARM" -> {
                    return 0
                }
                "TAG_BUSINESS" -> {
                    return 7
                }
                else -> {
                    return 2
                }
            }
        } else {
            return 2
        }
    }

    companion object {
        private const val TAG = "NodisturbSwitchActivity"
    }
}
