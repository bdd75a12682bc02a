package com.calverex.smart.plugin.tunidifflayermanager.bean

/** A native view's event sent to the mini-app page. */
class NativeUploadData {
    var eventName: String = ""
    var id: String = ""
    var pageId: String = ""
    var data: Map<String, Any?> = emptyMap()
}
