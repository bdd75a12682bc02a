/*
 * Works like the device-detail config service but reads industry_ipc_base_info.json and has no
 * @ThingService annotation. It adds no custom cells or cell shows, and its U hook is empty.
 */
package com.calverex.industry.device_detail.impl

import android.view.View
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCellConfigService
import java.io.InputStreamReader

/**
 * 你可以在此配置
 */
class IndustryIPCBaseInfoCustomConfigService : IPluginDeviceDetailCellConfigService() {

    /**
     * 应用层自定义布局
     */
    fun getCustomCells(): List<CustomCell> {
        return emptyList()
    }
    /**
     * 读取配置
     */
    fun readConfigJson(): String {
        // Here use closes the InputStreamReader, which also closes the asset stream beneath it.
        return InputStreamReader(
            MicroContext.b().assets.open("industry_ipc_base_info.json"),
            "utf-8"
        ).use { JSONReader(it).readString() }
    }
    /**
     * @param view UI
     * @param name 布局名字
     */
    override fun U(
        view: View?,
        name: String?
    ) {
    }

    /**
     * 业务响应扩展
     * 系统控件的新增
     */
    fun getCellShows(): List<ICellShow> = emptyList()
}
