/*
 * Carries an allDevIds flag beside an optional array of device id strings.
 */
package com.calverex.smart.message.base.bean.nodisturb

class NodisturbSelectDevicesBean {
    var allDevIds = false
    var devIds: Array<String>? = null
}
