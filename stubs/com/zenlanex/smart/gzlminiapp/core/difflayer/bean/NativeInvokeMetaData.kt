/* Stand-in for the mini-program runtime's native-view call data (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

class NativeInvokeMetaData {
    var nativeInvoke: Boolean? = null
    var pageId: String? = null
}
