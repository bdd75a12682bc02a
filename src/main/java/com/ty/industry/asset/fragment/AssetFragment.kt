/*
 * Shows a paged list of assets for one asset id, with the data fetched through an AssetsViewModel
 * scoped to the hosting activity. The id, and whether the empty state shows a help link, come from
 * the arguments built by newInstance. Loading begins with page 0 when the view is created,
 * continues when scrolling stops near the list's end, and restarts at page 0 on swipe refresh. The
 * loading flag keeps requests from overlapping, and only the view model's hideRefresh event clears
 * it. Observers turn hasMore, assets and showBlank into paging state, adapter contents and a
 * switch between the blank view and the list, which also notifies emptyCallback.
 */
package com.ty.industry.asset.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.smart.android.common.utils.ThingUtil
import com.ty.industry.R
import com.ty.industry.asset.adapter.AssetsAdapter
import com.ty.industry.asset.callback.EmptyCallback
import com.ty.industry.asset.mvvm.AssetsViewModel
import com.ty.industry.view.DividerDecoration
import com.ty.industry.view.jumpWebPage

class AssetFragment : Fragment(R.layout.industry_fragment_container) {

    companion object {
        /**
         * Bundle keys written by newInstance and read back in onViewCreated.
         */
        const val ASSET_ID = "assetId"
        const val HAS_ASSET_ADD_TIPS = "hasAssetAddTips"
        fun newInstance(assetId: String, hasAssetAddTips: Boolean = true): AssetFragment {
            return AssetFragment().apply {
                arguments = Bundle().apply {
                    putString(ASSET_ID, assetId)
                    putBoolean(HAS_ASSET_ADD_TIPS, hasAssetAddTips)
                }
            }
        }
    }
    private var assetId: String = ""
    /**
     * Mirrors the view model's hasMore and gates scroll-triggered paging.
     */
    private var hasMore:Boolean = false
    /**
     * True from a loadMore call until hideRefresh fires.
     */
    private var loading:Boolean = false
    /**
     * Last page requested; scrolling increments it and refresh resets it to 0.
     */
    private var pageNum:Int = 0

    private lateinit var llBlank: LinearLayout
    private lateinit var rvContainer: RecyclerView
    lateinit var adapter: AssetsAdapter
    private lateinit var viewModel: AssetsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assetId = arguments?.getString(ASSET_ID, "").toString()

        llBlank = view.findViewById(R.id.llBlank)

        view.findViewById<TextView>(R.id.tvTips).text = getString(R.string.industry_asset_asset_empty_tips)

        val noAssetTips = view.findViewById<TextView>(R.id.noAssetTips)

        if(arguments?.getBoolean(HAS_ASSET_ADD_TIPS) == true) {
            noAssetTips.visibility = View.VISIBLE
            // Picks the Chinese or English help page from the view context's language.
            val docUrl = if(ThingUtil.isZh(noAssetTips.context)) "https://developer.tuya.com/cn/docs/IoT%20Device%20Management/add-assets?id=Kaquz2qi01vza"
            else "https://developer.tuya.com/en/docs/IoT%20Device%20Management/add-assets?id=Kaquz2qi01vza"
            noAssetTips.jumpWebPage(docUrl, "")
        }else{
            noAssetTips.visibility = View.GONE
        }

        adapter = AssetsAdapter()
        rvContainer = view.findViewById(com.ty.industry.asset.R.id.rvContainer)
        rvContainer.layoutManager = LinearLayoutManager(view.context)
        rvContainer.adapter = adapter
        rvContainer.addItemDecoration(DividerDecoration(null))
        rvContainer.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE ->{
                        // When scrolling stops near the end of the list, load the next page
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        // With 30 items, the next page is requested once the last visible position
                        // is 21 or higher; with fewer than 10 items, any position qualifies.
                        if (lastVisibleItem > adapter.itemCount - 10) {
                            if(hasMore && !loading) {
                                // Incremented only when no load is running, so the loadMore guard
                                // cannot skip a page after the counter has already moved.
                                pageNum++
                                loadMore(pageNum)
                            }
                        }

                    }
                }
            }
        })
        val srlContainer: SwipeRefreshLayout = view.findViewById(R.id.srlContainer)
        srlContainer.setOnRefreshListener {
            // If a load is already running, loadMore drops this request, and the spinner clears
            // when that load's hideRefresh arrives.
            pageNum = 0
            loadMore(pageNum)
        }

        // The factory runs only when the activity has no AssetsViewModel yet, so fragments in the
        // same activity share one instance.
        with(ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return AssetsViewModel(assetId) as T
            }
        })[AssetsViewModel::class.java]) {
            viewModel = this
            // The only place loading is reset, which lets the next page or refresh request go
            // through.
            hideRefresh.observe(viewLifecycleOwner) {
                loading = false
                srlContainer.isRefreshing = false
            }

            hasMore.observe(viewLifecycleOwner) {
                this@AssetFragment.hasMore = it
            }

            toast.observe(viewLifecycleOwner) {
                ToastUtil.showToast(it)
            }

            showBlank.observe(viewLifecycleOwner) {
                if (it) {
                    llBlank.visibility = View.VISIBLE
                    rvContainer.visibility = View.GONE
                    emptyCallback?.onEmpty(true)
                } else {
                    llBlank.visibility = View.GONE
                    rvContainer.visibility = View.VISIBLE
                    emptyCallback?.onEmpty(false)
                }
            }

            // Each emission replaces the adapter's whole data set.
            assets.observe(viewLifecycleOwner) {
                adapter.setData(it)
                adapter.notifyDataSetChanged()
            }
        }
        loadMore(0)
    }

    /**
     * Returns early while a request is in flight, so a refresh or scroll during loading sends
     * nothing to the view model.
     */
    private fun loadMore(pageNum: Int){
        if(loading){
            return
        }
        loading = true
        viewModel.loadMore(pageNum)
    }

    /**
     * Set by the host; it is told on every showBlank emission, not just on changes.
     */
    var emptyCallback: EmptyCallback? = null
}
