/*
 * A selectable version of the hosting device list: it fetches devices, keeps one pair of item
 * types chosen by the showIpcOnly extra, and saves from the toolbar's right button. Saving sends
 * the type 2 and 4 items to the view model as JSON. On the third handle callback it closes this
 * screen and any HostingCameraActivity found on the activity stack.
 */
package com.calverex.security.vas.setting.hosting.camera

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.security.vas.R
import com.calverex.security.vas.setting.hosting.camera.bean.HosingDeviceBean
import com.calverex.security.vas.setting.hosting.camera.bean.HostingMutableDeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ActivityStackUtil

class HostingCameraEditActvity : BaseHostingCameraActivity() {

    /**
     * The base class calls findCachedView virtually, so every lookup in this activity goes through
     * this map and the base cache stays empty.
     */
    private val editViewCache: MutableMap<Int, View> = mutableMapOf()

    private fun saveSelection(){
        val selectedDevices = mutableListOf<HosingDeviceBean>()
        // Every item of type 2 or 4 is sent. A null deviceBean gives a null id, and a null state
        // or type becomes 0.
        adapter.data.forEach {
            if(it.itemType == 2 || it.itemType == 4) {
                selectedDevices.add(
                    HosingDeviceBean(
                        it.deviceBean?.deviceId,
                        it.deviceBean?.state ?: 0,
                        it.deviceBean?.type ?: 0
                    )
                )
            }
        }
        // With nothing to send, no request is made and the screen stays open.
        if(selectedDevices.isEmpty()){
            return
        }
        viewModel.saveDevices(JSON.toJSONString(selectedDevices))
            .observe(this){ res ->
            res.handle(
                {
                    ProgressUtils.showLoading(this)
                }, {
                    ProgressUtils.hideLoading()
                },{
                    ProgressUtils.hideLoading()
                    val activity = ActivityStackUtil.findActivity(
                        "com.calverex.security.vas.setting.hosting.camera.HostingCameraActivity"
                    )
                    // If the lookup finds no activity, or one already finishing, only this screen
                    // closes.
                    if(activity?.isFinishing == false && activity != null) {
                        activity.finish()
                    }
                    finish()
                }
            )
        }

    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun setupToolbar(toolbar: ActivityToolBar) {
        toolbar.setRightImageRes(R.drawable.vas_ic_selected)
        toolbar.setRightImageColorFilter(ContextCompat.getColor(this, R.color.D), PorterDuff.Mode.SRC_IN)
        toolbar.setRightImageOnClickListener {
            saveSelection()
        }
    }

    override fun <T : View> findCachedView(id: Int): T? {
        val cachedView = editViewCache[id]
        return if(cachedView != null) {
            cachedView as T?
        }else{
            val foundView = findViewById<T>(id)
            if(foundView != null){
                editViewCache[id] = foundView
            }
            foundView
        }
    }

    override fun loadData() {
        viewModel.fetchDevices()
    }

    override fun getPageName(): String = HostingCameraEditActvity::class.java.simpleName
    override fun filterDevices(data : ArrayList<HostingMutableDeviceBean>?) : List<HostingMutableDeviceBean>?{
        return data?.filter {
            // The extra is read for each item and defaults to false. True keeps types 1 and 2,
            // false keeps types 3 and 4; for example, items of types 1, 2, 3 and 4 reduce to 1 and
            // 2, or to 3 and 4.
            if (intent.getBooleanExtra("showIpcOnly", false)) {
                !(it.itemType != 1 && it.itemType != 2)
            } else {
                !(it.itemType != 3 && it.itemType != 4)
            }
        }
    }

    override fun getToolbarTitle() = getString(R.string.o0)
}
