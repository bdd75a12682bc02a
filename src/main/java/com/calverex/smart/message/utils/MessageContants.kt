package com.calverex.smart.message.utils

class MessageContants {
    companion object {
        /** The request code of the page that adds devices to the LINE push list. */
        fun addDeviceRequestCode() = 1003
    }
}
