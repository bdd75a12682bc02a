/*
 * Shows a pull-to-refresh list of micro apps below a top bar sized for the status bar, with an
 * error mask and a reload button. The argument bundle carries page style, SaaS and top bar beans.
 * onViewCreated reads them, hands the host to the activity-scoped view model, builds the views and
 * then wires the listeners and LiveData observers. Refresh requests page UI from the view model,
 * and the result states switch the mask and the refresh indicator, with isReload deciding whether
 * an error mask is delayed.
 */
package com.ty.industry.microapp.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.tuya.smart.utils.DensityUtil
import com.ty.industry.base.util.StatusBarUtil
import com.ty.industry.microapp.R
import com.ty.industry.microapp.data.OemSaasBean
import com.ty.industry.microapp.data.PageUiBean
import com.ty.industry.microapp.data.ResultState
import com.ty.industry.microapp.data.TopBarResBean
import com.ty.industry.microapp.ui.adpater.HomeAdapter
import com.ty.industry.microapp.viewmodels.MicroAppViewModel
import com.ty.industry.microapp.viewmodels.MicroAppViewModelFactory

class HomeFragment : Fragment(R.layout.industry_account_home_fragment) {

    /**
     * Scoped to the hosting activity through activityViewModels, so other fragments of the same
     * activity share this instance; the factory creates it.
     */
    private val model by activityViewModels<MicroAppViewModel> { MicroAppViewModelFactory() }

    private var homeAdapter: HomeAdapter? = null
    private lateinit var homeRecyclerView: RecyclerView
    private lateinit var btnReload: Button
    internal lateinit var homeMask: FrameLayout
    internal lateinit var homeSwipeRefreshLayout: SwipeToLoadLayout
    /**
     * Set by the reload button and cleared on every Success or Error result.
     */
    internal var isReload: Boolean = false


    companion object {

        private const val PAGE_STYLE = "page_style"
        private const val OEM_SAAS = "oem_saas"
        private const val TOP_BAR_RES = "top_bar_res"

        /**
         * Null beans are left out of the bundle, so getParcelable later returns null for them.
         */
        fun newInstance(pageUi: PageUiBean?, oemSaas: OemSaasBean?, topBarRes: TopBarResBean?): HomeFragment {
            val args = Bundle()
            pageUi?.let { args.putParcelable(PAGE_STYLE, it) }
            oemSaas?.let { args.putParcelable(OEM_SAAS, it) }
            topBarRes?.let { args.putParcelable(TOP_BAR_RES, it) }
            return HomeFragment().apply { arguments = args }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, no views, listeners or observers are set up at all.
        arguments?.let {
            val pageUi: PageUiBean? = it.getParcelable(PAGE_STYLE)
            val oemSaas: OemSaasBean? = it.getParcelable(OEM_SAAS)
            val topBarRes: TopBarResBean? = it.getParcelable(TOP_BAR_RES)

            // Runs before any refresh is posted, so the host is already set when the first refresh
            // fires.
            model.setOemSaasHost(oemSaas?.host)

            initTopBar(view, topBarRes)
            initView(view)
            initSwipeRefreshLayout()


            // The reload button does not request data itself; it posts setRefreshing(true) to the
            // layout's message queue.
            btnReload.setOnClickListener {
                isReload = true
                homeSwipeRefreshLayout.post { homeSwipeRefreshLayout.setRefreshing(true) }
            }

            homeSwipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    // method and url are passed as null when no page style bean was supplied.
                    model.requestPageUI(pageUi?.method, pageUi?.url)
                }
            })

            // The section title follows the system language: the Chinese entry name when
            // TuyaUtil.isZh is true, otherwise the English one.
            model.webViewMicroApp.observe(viewLifecycleOwner, Observer {
                homeAdapter?.setSectionTitle(
                    if (TuyaUtil.isZh(TuyaUtil.getSystemApp().applicationContext)) {
                        it.entryNameZh
                    } else {
                        it.entryNameEn
                    },
                    it.icon
                )
            })

            model.microAppList.observe(viewLifecycleOwner, Observer {
                // Loading hides the mask but leaves the refresh indicator as it is.
                if (it is ResultState.Loading) {
                    homeMask.visibility = View.GONE
                } else if (it is ResultState.Success) {
                    homeSwipeRefreshLayout.setRefreshing(false)
                    homeMask.visibility = View.GONE
                    isReload = false
                } else if (it is ResultState.Error) {
                    // After a reload, the mask reappears only after 1000 ms, the same value given
                    // to setRefreshCompleteDelayDuration.
                    if (isReload) {
                        homeMask.postDelayed(Runnable {
                            homeSwipeRefreshLayout.setRefreshing(false)
                            homeMask.visibility = View.VISIBLE
                        }, 1000)

                    } else {
                        homeSwipeRefreshLayout.setRefreshing(false)
                        homeMask.visibility = View.VISIBLE
                    }
                    isReload = false
                }
            })
        }
    }

    /**
     * top bar
     * */
    private fun initTopBar(view: View, topBarRes: TopBarResBean?){
        // The bar height is the status bar height plus 44dp. For example, a 72px status bar at
        // density 3 gives 72 + 132 = 204px, and the top padding of 72 keeps the content below the
        // status bar.
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)


        val homeTopBar = view.findViewById<ConstraintLayout>(R.id.homeTopBar)
        val topBarParams = homeTopBar?.layoutParams
        // This requires the layout to contain homeTopBar; otherwise the !! throws.
        topBarParams!!.height = statusBarHeight + DensityUtil.dip2px(context, 44f)
        homeTopBar.layoutParams = topBarParams
        homeTopBar.setPadding(0, statusBarHeight, 0, 0)

        val homeTitle = view.findViewById<TextView>(R.id.homeTitle)
        topBarRes?.let {
            homeTitle.text = it.title
        }
    }

    private fun initView(view: View) {
        // The layout is inflated without a parent, and its root must be a RecyclerView or the cast
        // throws.
        val childView = View.inflate(context, R.layout.industry_home_fragment_content, null)
        homeRecyclerView = childView as RecyclerView

        homeMask = view.findViewById(R.id.homeMask)

        btnReload = view.findViewById(R.id.btnReload) as Button
        homeSwipeRefreshLayout = view.findViewById(R.id.swipe_layout_container) as SwipeToLoadLayout
        homeSwipeRefreshLayout.addView(homeRecyclerView)
        // The list is added as a child and also set as the target, so swipe gestures act on it.
        homeSwipeRefreshLayout.setTargetView(homeRecyclerView)
        // The footer is hidden when present, since load-more is disabled in
        // initSwipeRefreshLayout.
        if (view.findViewById<View>(R.id.swipe_load_more_footer) != null) {
            view.findViewById<View>(R.id.swipe_load_more_footer).visibility = View.GONE
        }

        homeAdapter = HomeAdapter(requireActivity())
        homeRecyclerView.layoutManager = LinearLayoutManager(context)
        homeRecyclerView.adapter = homeAdapter
    }

    /**
     * This must run after initView, which assigns the lateinit homeSwipeRefreshLayout.
     */
    private fun initSwipeRefreshLayout(){
        homeSwipeRefreshLayout?.setRefreshCompleteDelayDuration(1000)
        homeSwipeRefreshLayout?.setLoadMoreEnabled(false)
        homeSwipeRefreshLayout?.setLoadingMore(false)
        homeSwipeRefreshLayout.post { homeSwipeRefreshLayout.setRefreshing(true) }
    }


}
