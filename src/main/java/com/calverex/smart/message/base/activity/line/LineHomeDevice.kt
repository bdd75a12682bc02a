/*
 * The page chains two models that share one SafeHandler, and every answer reaches handleMessage as
 * a Message whose obj is a Result. onCreate asks familyModel for the home list (what 300). Each
 * home then starts its own deviceModel query, and each answer (what 36864) appends rows to the
 * list. The save button sends the chosen device ids through familyModel, and its answer (what 302)
 * closes the page. Any other what code is passed to NetworkErrorHandler.b with the result's error
 * code and text.
 */
package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ArrayAdapter
import android.widget.ListView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.message.R
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean
import com.calverex.smart.message.base.model.line.LineDeviceListModel
import com.calverex.smart.message.base.model.line.LineFamilyDeviceModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.stencil.base.activity.BaseActivity

/** Adds devices of the user's homes, those not pushed yet, to the LINE push list; answers OK once saved. */
class LineHomeDevice : BaseActivity(), Handler.Callback {
    /**
     * This one handler carries the answers of both models, and this activity is its callback.
     */
    private val handler = SafeHandler(this)
    private val familyModel by lazy { LineFamilyDeviceModel(this, handler) }
    private val deviceModel by lazy { LineDeviceListModel(this, handler) }
    /**
     * Position i in this list is row i of the ListView, because the adapter is built from
     * devices.map in the same order.
     */
    private val devices = ArrayList<LinePushDeviceBean>()
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_home_device)
        initToolbar()
        setTitle(getString(R.string.line_home_device_title))
        setDisplayHomeAsUpEnabled()
        list = findViewById(R.id.lv_line_home_device)
        // Multiple choice mode keeps a checked flag per row, which the save action reads through
        // isItemChecked.
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        setDisplayRightRedSave {
            // Checked rows are matched to devices by index, and devices without a devId are
            // dropped. If nothing is selected, no request is sent and the page stays open.
            val ids = devices.filterIndexed { i, _ -> list.isItemChecked(i) }.mapNotNull { it.devId }
            if (ids.isNotEmpty()) familyModel.addFamilyDevices(ids)
        }.text = getString(R.string.line_device_manager_done)
        familyModel.loadHomeList()
    }

    override fun handleMessage(msg: Message): Boolean {
        // This cast relies on every message sent to this handler carrying a Result in obj.
        val result = msg.obj as Result<*>
        when (msg.what) {
            // One request is made per home, so the 36864 branch can run once for each home.
            300 -> (result.obj as List<*>?).orEmpty().filterIsInstance<HomeBean>()
                .forEach { deviceModel.loadPushedDevicesByHome(it.homeId) }
            36864 -> {
                // Devices with checked set are left out. For example, homes answering with 3 and 2
                // such devices give 5 rows once both answers are in, and the adapter is rebuilt
                // each time.
                devices.addAll((result.obj as List<*>?).orEmpty().filterIsInstance<LinePushDeviceBean>().filter { !it.checked })
                list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, devices.map { it.name })
            }
            302 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> NetworkErrorHandler.b(this, result.errorCode, result.error)
        }
        // Returning true tells the Handler the message was consumed.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued answers are dropped first, so handleMessage cannot run on a destroyed page; then
        // both models are released.
        handler.removeCallbacksAndMessages(null)
        familyModel.onDestroy()
        deviceModel.onDestroy()
    }
}
