/*
 * Lets the user search devices by name inside the space whose id arrives as an intent extra, shows
 * the hits in a paged list and opens a device panel on tap. A search action on the keyboard starts
 * a fresh query and a scroll to the list end asks for the next page. Both feed one observer that
 * either replaces or extends the adapter list. The `appending` and `loading` flags are shared by
 * the load-more listener, the editor handler and that observer. The activity registers on the
 * event bus in onCreate, unregisters in onDestroy, and closes itself on any page-close event.
 */
package com.calverex.industry.device.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.base.toast.ToastUtil
import com.calverex.industry.base.util.LoadMoreListener
import com.calverex.industry.device.R
import com.calverex.industry.device.adapter.DeviceSearchAdapter
import com.calverex.industry.device.api.DeviceBusinessService
import com.calverex.industry.device.api.IIndustryDeviceDataCallback
import com.calverex.industry.device.service.DeviceContainerService
import com.calverex.industry.device.viewmodel.DeviceContainerViewModel
import com.calverex.industry.device.viewmodel.DeviceContainerViewModelFactory
import com.calverex.industry.device.viewmodel.DeviceListViewModel
import com.calverex.industry.device.viewmodel.DeviceListViewModelFactory
import com.calverex.industry.device.viewmodel.DeviceSearchViewModel
import com.calverex.industry.device.viewmodel.DeviceSearchViewModelFactory
import com.calverex.industry.middleware.space.AbsMiddlewareSpaceService
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.event.type.PageCloseEventModel
import com.calverex.stencil.utils.BaseActivityUtils

class DeviceSearchActivity : BaseActivity() {

    /**
     * Serves both as the page name and as the log tag.
     */
    private val TAG = "DeviceSearchActivity"

    private val mSearchViewModel: DeviceSearchViewModel by viewModels {
        DeviceSearchViewModelFactory()
    }

    private val mListViewModel: DeviceListViewModel by viewModels {
        DeviceListViewModelFactory()
    }

    private val mContainerViewModel: DeviceContainerViewModel by viewModels {
        DeviceContainerViewModelFactory()
    }

    /**
     * Looked up by class name with a nullable cast, so every call through it uses ?. and is
     * skipped when no such service is registered.
     */
    private val mDeviceBusinessService by lazy {
        MicroContext.findService(DeviceBusinessService::class.java.name) as DeviceBusinessService?
    }

    private val mMiddlewareSpaceService by lazy {
        MicroContext.findService(AbsMiddlewareSpaceService::class.java.name) as AbsMiddlewareSpaceService?
    }

    /**
     * Lazy lookups must first be read after setContentView, which initView and observeViewModel
     * both follow in onCreate.
     */
    private val mEmptyLayout by lazy {
        findViewById<LinearLayout>(R.id.empty_layout)
    }

    private val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler_view)
    }

    private val mAdapter by lazy { DeviceSearchAdapter() }

    /**
     * May stay null when the extra is absent; it is passed on unchanged as spaceId to both search
     * calls.
     */
    private var assetId: String? = null

    /**
     * Holds the last submitted keyword, so every later page request repeats the same query.
     */
    private var searchText: String = ""

    /**
     * True means the next Success result is added after the shown items instead of replacing them.
     */
    private var appending = false

    /**
     * Set on Loading and cleared on both Success and Error.
     */
    private var loading = false

    private val mLoadMoreListener = object : LoadMoreListener() {
        override fun onLoadMore() {
            // Blocks a second page request until the current one ends in Success or Error. Only a
            // requested page is marked as an append, so a new search still loading replaces the
            // list.
            if (!loading) {
                appending = true
                mSearchViewModel.searchMoreDevice(
                    context = this@DeviceSearchActivity,
                    spaceId = assetId,
                    deviceName = searchText,
                )
            }
        }
    }

    private val onCancelClickListener: (v: View) -> Unit = {
        BaseActivityUtils.finishActivity(this)
    }

    // Returns true (action consumed) when the search text is empty, false once a search has started
    private val onEditorActionListener =
        { view: ThingCommonSearchView, _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trims both ends, so "  pump " becomes "pump" and a whitespace-only entry becomes
                // empty and starts no search.
                val keyword = view.commonClearEditText?.editText?.text?.trimStart()?.trimEnd()
                    ?.toString()
                if (keyword.isNullOrEmpty()) {
                    true
                } else {
                    searchText = keyword
                    hideKeyboard(view)
                    // Cleared before a new search so its result replaces the list even if the
                    // previous action was a page load.
                    appending = false
                    mSearchViewModel.searchDevice(
                        context = this@DeviceSearchActivity,
                        spaceId = assetId,
                        deviceName = searchText,
                    )
                    // Returning false leaves the action unconsumed.
                    false
                }
            } else false
        }

    companion object {
        const val INTENT_ASSET_ID = "intent_asset_id"

        /**
         * A null assetId is still put as an extra, and readAssetId then reads it back as null.
         */
        fun start(context: Context, assetId: String?) {
            val intent = Intent(context, DeviceSearchActivity::class.java)
            intent.putExtra(INTENT_ASSET_ID, assetId)
            context.startActivity(intent)
        }
    }

    override fun getPageName() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_search)

        // Must be paired with the unregister in onDestroy; the bus delivers page-close events to
        // onEvent.
        ThingSmartSdk.getEventBus().register(this)

        readAssetId(intent)

        initView()
        observeViewModel()
    }

    override fun onDestroy() {
        ThingSmartSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    private fun readAssetId(intent: Intent) {
        assetId = intent.getStringExtra(INTENT_ASSET_ID)
    }

    private fun observeViewModel() {
        // On a non-empty list it scrolls to the top only after a fresh search, so loading a
        // further page keeps the user's scroll position.
        mAdapter.setOnEmptyStateListener { isEmpty ->
            if (isEmpty) {
                mEmptyLayout.visibility = View.VISIBLE
            } else {
                mEmptyLayout.visibility = View.GONE
                if (!appending) {
                    mRecyclerView.scrollToPosition(0)
                }
            }
        }
        mSearchViewModel.getSearchResult().observe(this) { res ->
            when (res) {
                is ResultState.Loading -> {
                    loading = true
                    this.showLoading()
                }
                is ResultState.Success -> {
                    loading = false
                    this.hideLoading()
                    val itemList = res.data
                    if (appending) {
                        // Builds a new list from the shown items followed by the new page, e.g. 20
                        // shown plus 10 fetched submits 30.
                        val tempList = ArrayList<AllDeviceBean>()
                        tempList.addAll(mAdapter.currentList)
                        tempList.addAll(itemList.orEmpty())
                        mAdapter.submitList(tempList)
                    } else {
                        // A null result submits null, which leaves the adapter with no items.
                        mAdapter.submitList(itemList?.toMutableList())
                    }
                }
                is ResultState.Error -> {
                    loading = false
                    this.hideLoading()
                    // On failure the current list stays as it is and only the message is shown.
                    ToastUtil.showToast(res.errorMsg)
                }
            }
        }
        // Feeds the listener's has-more state, which decides whether further onLoadMore calls
        // happen.
        mSearchViewModel.getHasMore().observe(this){ hasMore->
            mLoadMoreListener.setHasMore(hasMore)
        }
    }

    private fun initView() {
        val thingSearchView = findViewById<ThingCommonSearchView>(R.id.search_view)
        thingSearchView.setCancelClickListener(onCancelClickListener)
        val editText = thingSearchView.commonClearEditText
        // The platform listener passes only the TextView, so this wrapper adds the search view the
        // handler needs to read and clear focus from.
        editText?.setOnEditorActionListener { view, actionId, event ->
            onEditorActionListener(thingSearchView, view, actionId, event)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(mLoadMoreListener)
        mAdapter.setOnItemClickListener {
            L.i(TAG, "mAdapter click, device name is ${it.name}")
            // Only the exact value "all" allows opening; any other permission, including an empty
            // one, shows a toast.
            if (it.permission != "all") {
                ToastUtil.showResToast(R.string.device_no_permission)
            } else {
                // Three routes: with space capability the business service handles activation;
                // otherwise a non-blank homeId switches space first; otherwise the home is loaded
                // by the device's assetId.
                if (mMiddlewareSpaceService?.hasSpaceCapability() == true){
                    ProgressUtils.showLoadingDialog(this)
                    // Both callbacks only close the loading dialog; the Boolean result and error
                    // details are not used here.
                    mDeviceBusinessService?.startDeviceActivation(it.id, this, object : IIndustryDeviceDataCallback<Boolean> {
                        override fun onSuccess(result: Boolean) {
                            ProgressUtils.hideLoadingDialog()
                        }

                        override fun onError(errorCode: String, errorMsg: String) {
                            ProgressUtils.hideLoadingDialog()
                        }
                    })
                } else if (it.homeId.isNotBlank()){
                    // homeId is parsed as a Long here.
                    openPanelWithShiftSpace(it.homeId.toLong(), it.id, it.isGateWay)
                }else {
                    openPanelWithLoadHome(it.assetId, it.id)
                }
            }
        }
    }

    private fun openPanelWithLoadHome(assetId: String, devId: String) {
        // The dialog is closed either in the detail callback just before the panel opens or in
        // onError.
        ProgressUtils.showLoadingDialog(this)
        // The two success arguments are ignored; only the completed load matters before the
        // parent-id check.
        DeviceContainerService.loadHomeDetailWithCallback(assetId,
            onSuccess = { _, _ ->
                mContainerViewModel.checkParentIdAndLoadDetail(devId) {
                    ProgressUtils.hideLoadingDialog()
                    mListViewModel.openPanel(devId, this)
                }
            },
            onError = { _, msg ->
                ProgressUtils.hideLoadingDialog()
                ToastUtil.showToast(msg)
            },
        )
    }

    private fun openPanelWithShiftSpace(homeId: Long, devId: String, isGateWay: Boolean) {
        // On success it checks the parent id and loads detail, then opens the panel. The trailing
        // lambda is the error path, which closes the dialog and shows the message.
        mContainerViewModel.shiftSpaceAndLoadDetail(this, homeId, isGateWay, {
            mContainerViewModel.checkParentIdAndLoadDetail(devId) {
                ProgressUtils.hideLoadingDialog()
                mListViewModel.openPanel(devId, this)
            }
        }) { _, msg ->
            ProgressUtils.hideLoadingDialog()
            ToastUtil.showToast(msg)
        }
    }

    private fun hideKeyboard(view: View) {
        // Flags 0 request a plain hide using the search view's window token.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Any delivered PageCloseEventModel, even null, finishes this page regardless of its content.
     */
    fun onEvent(pageCloseEventModel: PageCloseEventModel?) {
        finish()
    }

}
