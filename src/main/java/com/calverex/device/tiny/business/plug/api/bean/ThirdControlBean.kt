package com.calverex.device.tiny.business.plug.api.bean

/** A third-party control of a tiny device, as the manager hands it on. */
class ThirdControlBean {
    var id = 0
    var attributeKey: String? = null
    var attributeSign = 0
    var icon: String? = null
    var widgetUrl: String? = null
    var remark: String? = null
    var url: String? = null
    var group: String? = null
}
