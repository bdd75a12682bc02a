package com.calverex.security.armed.bean

/** A countdown before an arm mode takes effect: the mode's code and the seconds left. */
data class ArmedCountBean(val mode: String?, val time: Int)
