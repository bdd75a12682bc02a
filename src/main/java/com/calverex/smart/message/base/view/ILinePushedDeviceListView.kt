package com.calverex.smart.message.base.view

import com.calverex.smart.message.base.bean.line.LinePushDeviceBean

/** The page of the devices whose alarms are pushed to LINE. */
interface ILinePushedDeviceListView {
    fun onDeviceListLoaded(list: ArrayList<LinePushDeviceBean>)

    fun onDeviceRemoved(bean: LinePushDeviceBean)

    fun onSortSaved()
}
