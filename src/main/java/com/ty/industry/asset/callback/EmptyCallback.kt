/*
 * Receives whether some list is empty, true, or has content, false.
 */
package com.ty.industry.asset.callback

interface EmptyCallback {
    fun onEmpty(isEmpty: Boolean)
}
