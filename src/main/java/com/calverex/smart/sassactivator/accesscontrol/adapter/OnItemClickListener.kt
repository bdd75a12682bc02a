package com.calverex.smart.sassactivator.accesscontrol.adapter

/** Hears a tap on a row of the failure list. */
fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
