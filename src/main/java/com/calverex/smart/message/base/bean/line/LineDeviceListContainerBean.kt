/*
 * Holds a title and a fragment tag, which stays -1 until it is set.
 */
package com.calverex.smart.message.base.bean.line

class LineDeviceListContainerBean {
    var title: String? = null
    var fragmentTag = -1
}
