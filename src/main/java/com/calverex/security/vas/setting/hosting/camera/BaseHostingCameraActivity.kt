/*
 * Shows a list of hosting devices from HostingCameraViewModel and lets subclasses choose which
 * devices appear and whether they can be checked. onCreate sets the layout and toolbar, attaches
 * the adapter, subscribes to the view model's device list and hosting service, then shows a
 * loading indicator and calls the subclass's loadData. Check events change per-item usage counters
 * and are gated by the service bean's quota, while edit clicks route to the editing screen.
 */
package com.calverex.security.vas.setting.hosting.camera

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.security.vas.R
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseHostingCameraActivity : BaseActivity() {

    val viewModel : HostingCameraViewModel by viewModels()

    lateinit var hostingServiceBean : HostingServiceBean

    /**
     * The adapter is built on first access, which happens in initView, so a subclass override of
     * isSelectable already applies; the flag is read only that once.
     */
    val adapter: HostingDeviceAdapter by lazy {
        HostingDeviceAdapter(isSelectable(), arrayListOf())
    }

    private val viewCache : MutableMap<Int, View> = mutableMapOf()

    /**
     * Only non-null lookups are cached, so a missing id is searched again on every call. The cast
     * is unchecked, so asking for the wrong view type fails only where the result is used.
     */
    open fun <T: View> findCachedView(id: Int): T?{
        val cachedView = viewCache[id]
        return if(cachedView != null) {
            cachedView as T?
        }else{
            val foundView = findViewById<T>(id)
            if(foundView != null){
                viewCache[id] = foundView
            }
            foundView
        }
    }

    abstract fun getToolbarTitle() : String
    /**
     * The order matters: the layout must be set before any lookup, the adapter is attached before
     * observers deliver data, and observers are registered before initData starts loading. The !!
     * lookups throw if the layout lacks those ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.g)
        val toolbar = findCachedView<ActivityToolBar>(R.id.C1)!!
        toolbar.setCenterTitle(getToolbarTitle())
        toolbar.setLeftImageOnClickListener {
           onBackPressed()
        }
        setupToolbar(toolbar)
        initView()
        bindObservers()
        initData()
    }

    open fun setupToolbar(toolbar: ActivityToolBar) {

    }

    private fun bindObservers(){
        // hideLoading runs in both observers, so whichever result arrives first hides the
        // indicator.
        viewModel.deviceList().observe(this){
            ProgressUtils.hideLoading()
            val deviceList = filterDevices(it)
            adapter.setNewData(deviceList)
            // A null list returned by filterDevices counts as empty, so the list group is hidden
            // and the empty-state text is shown.
            if(deviceList.isNullOrEmpty()) {
                findCachedView<Group>(R.id.R)!!.visibility = View.GONE
                findCachedView<TextView>(R.id.m2)!!.visibility = View.VISIBLE
            }else{
                findCachedView<Group>(R.id.R)!!.visibility = View.VISIBLE
                findCachedView<TextView>(R.id.m2)!!.visibility = View.GONE
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.hostingService().observe(this){
            ProgressUtils.hideLoading()
            // canCheck and onDeviceChecked read this lateinit field; before the service arrives
            // canCheck refuses a check and an uncheck is not tallied.
            hostingServiceBean = it
        }
    }

    private fun initData(){
        ProgressUtils.showLoading(this)
        loadData()
    }

    abstract fun loadData()


    protected open fun initView(){
        findCachedView<RecyclerView>(R.id.h1)!!.adapter = adapter
        // Item type 2 counts against the camera quota, item type 4 against the sensor quota
        adapter.setCheckedChangeListener(object : HostingDeviceAdapter.CheckedChangeListener{
            // Example: checking a type 2 item whose cameraUsed is 0 sets it to 1, and unchecking
            // sets it back to 0. Other types change no counter but are still forwarded below.
            override fun onCheckedChanged(type : Int, isChecked: Boolean, position: Int) {
                when(type) {
                    2 -> {
                        if(isChecked) {
                            adapter.data[position].cameraUsed = adapter.data[position].cameraUsed + 1
                        } else {
                            adapter.data[position].cameraUsed = adapter.data[position].cameraUsed -1
                        }
                    }
                    4 -> {
                        if(isChecked) {
                            adapter.data[position].sensorUsed = adapter.data[position].sensorUsed + 1
                        } else {
                            adapter.data[position].sensorUsed = adapter.data[position].sensorUsed -1
                        }
                    }
                }
                if (this@BaseHostingCameraActivity::hostingServiceBean.isInitialized) {
                    viewModel.onDeviceChecked(type, isChecked, hostingServiceBean, position)
                }
            }

            override fun canCheck(type: Int): Boolean {
                if (!this@BaseHostingCameraActivity::hostingServiceBean.isInitialized) return false
                // This reads the service bean's totals, not the per-item counters changed above.
                // For example, cameraUsed 3 with cameraCount 3 refuses a new camera check.
                return when(type) {
                    2 -> {
                        hostingServiceBean.cameraUsed < hostingServiceBean.cameraCount
                    }
                    4 -> {
                        hostingServiceBean.sensorUsed < hostingServiceBean.sensorCount
                    }
                    else -> true
                }
            }

            override fun onEditClick(type: Int) {
                // Types 1 and 3 open the same route and differ only in the showIpcOnly argument;
                // any other type does nothing.
                when(type){
                    1 -> {
                        val args = bundleOf(
                            "showIpcOnly" to true
                        )
                        UrlRouter.navigate(
                            UrlRouter.buildRoute(this@BaseHostingCameraActivity, "CameraEditHostingRouter", args)
                        )
                    }
                    3 -> {
                        val args = bundleOf(
                            "showIpcOnly" to false
                        )
                        UrlRouter.navigate(
                            UrlRouter.buildRoute(this@BaseHostingCameraActivity, "CameraEditHostingRouter", args)
                        )
                    }
                }
            }
        })

    }

    /**
     * By default every device is kept, and null stays null.
     */
    protected open fun filterDevices(data : ArrayList<HostingMutableDeviceBean>?) : List<HostingMutableDeviceBean>?{
        return data
    }

    open fun isSelectable() = false
}
