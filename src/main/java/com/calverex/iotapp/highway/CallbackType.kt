package com.calverex.iotapp.highway

/** What a request's answer is parsed into: one [clazz], or a list of them. */
data class CallbackType(val isList: Boolean, val clazz: Class<*>)
