/*
 * Mutable push-device entry; JvmName pins the Java accessors of isSelected to getIsSelected and
 * setIsSelected.
 */
package com.calverex.smart.message.base.bean.line

class LinePushDeviceBean {
    var devId: String? = null

    var checked = false

    var name: String? = null

    var icon: String? = null

    @get:JvmName("getIsSelected")
    @set:JvmName("setIsSelected")
    var isSelected = false
}
