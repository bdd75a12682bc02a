/*
 * Shows a screen of extra no-disturb menu rows that have switches, with all of the logic handled
 * by a presenter. onCreate binds the RecyclerView and creates the presenter, passing this activity
 * for both constructor arguments. It then sets up the toolbar and title, wires the adapter and
 * finally asks the presenter to load the menus. Loaded rows come back through showMenus, and every
 * switch toggle is forwarded to presenter.onMenuSwitchChanged.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.controller.NoDisturbMoreSettingController
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

class NoDisturbMoreSettingActivity : BaseActivity(),
    NoDisturbMoreSettingController.NoDisturbMoreSettingView {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MenuList2Adapter
    private lateinit var presenter: NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter

    override fun getPageName(): String {
        return TAG
    }

    /**
     * Replaces the whole adapter list and then requests a full redraw, so it must only be called
     * after initView has created the lateinit adapter.
     */
    override fun showMenus(nodisturbSwitchList: List<MenuBean>) {
        adapter.setData(nodisturbSwitchList)
        adapter.notifyDataSetChanged()
    }
    private fun setupTitle() {
        setTitle(getString(R.string.no_disturb_more_setting_title))
        setDisplayHomeAsUpEnabled()
    }

    private fun initData() {
        presenter.loadMenus()
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        adapter = MenuList2Adapter(this)
        recyclerView.addItemDecoration(MenuItemDecoration(recyclerView, linearLayoutManager, adapter))
        recyclerView.adapter = adapter
        // Passes the toggled row and its new state to the presenter, which decides what to
        // persist.
        adapter.setOnSwitchCheckedListener { menuBean, checked -> presenter.onMenuSwitchChanged(menuBean, checked) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_disturb_more_setting)
        recyclerView = findViewById(R.id.rv_message_switch)
        // The presenter must exist before initView and initData run, because the switch listener
        // and loadMenus both use it.
        presenter = NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter(this, this)
        initToolbar()
        setupTitle()
        initView()
        // Runs last so the adapter already exists when the presenter delivers menus through
        // showMenus.
        initData()
    }

    companion object {
        private const val TAG = "NoDisturbMoreSettingActivity"
    }
}
