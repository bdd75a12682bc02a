/*
 * Drives the pushed-device list page. The presenter keeps the last loaded list, asks the model to
 * send id lists, and turns the model's handler messages into view callbacks. A remove and a sort
 * save share one success code and are told apart by whether a device is waiting in removing. The
 * kept list shrinks only once the remove succeeds, so a failed call leaves it as it was.
 */
package com.calverex.smart.message.base.presenter.line

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean
import com.calverex.smart.message.base.model.line.ILinePushedDeviceModel
import com.calverex.smart.message.base.model.line.LinePushedDeviceModel
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.network.error.api.NetworkErrorHandler

/**
 * The cloud keeps the list it is last sent: removing a device sends the others, saving the order sends them all.
 */
class LinePushedDevicePresenter(private val context: Context, private val view: ILinePushedDeviceListView) :
    BasePresenter(context) {
    /**
     * The model is given the base presenter's mHandler; handleMessage below reads the model's
     * replies by its success codes.
     */
    private val model: ILinePushedDeviceModel = LinePushedDeviceModel(context, mHandler)
    private var devices: List<LinePushDeviceBean> = emptyList()
    /**
     * The device whose removal is waiting for its reply; null means the pending request, if any,
     * is a sort save.
     */
    private var removing: LinePushDeviceBean? = null

    fun loadPushedDevices() = model.loadPushedDevices()

    fun removePushedDevice(bean: LinePushDeviceBean) {
        removing = bean
        // The identity filter (!==) drops only this instance, even if another bean is equal to it;
        // beans without a devId are left out of the list sent.
        model.removeDevices(devices.filter { it !== bean }.mapNotNull { it.devId })
    }

    fun saveDeviceSort(devIds: List<String>) {
        // Clears any pending removal, so the next success is reported as a saved sort.
        removing = null
        // A later removal sends the others in this order.
        devices = devIds.mapNotNull { id -> devices.firstOrNull { it.devId == id } }
        // The ids are sent as given, including any not in the kept list, while the kept list holds
        // only matched beans: ["b","a","x"] over kept a,b sends three ids and keeps [b, a].
        model.removeDevices(devIds)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Every message must carry a Result; anything else makes this cast throw.
        val result = msg.obj as Result<*>
        when (msg.what) {
            LinePushedDeviceModel.getLoadSuccessCode() -> {
                // A null list gives an empty one, and elements that are not beans are dropped
                // rather than failing.
                devices = (result.obj as List<*>?).orEmpty().filterIsInstance<LinePushDeviceBean>()
                // The view gets a copy, so its changes don't touch the kept list.
                view.onDeviceListLoaded(ArrayList(devices))
            }
            LinePushedDeviceModel.getRemoveSuccessCode() -> {
                // The pending device is read and cleared before branching, so one success settles
                // exactly one request.
                val bean = removing
                removing = null
                if (bean == null) {
                    view.onSortSaved()
                } else {
                    devices = devices.filter { it !== bean }
                    view.onDeviceRemoved(bean)
                }
            }
            else -> NetworkErrorHandler.b(context, result.errorCode, result.error)
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is torn down after the base presenter.
        model.onDestroy()
    }
}
