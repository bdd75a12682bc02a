/*
 * Dispatches a non-null value addressed by a block name.
 */
package com.calverex.smart.homepage.block

interface DataDispatcher {
    fun dispatch(blockName: String, value: Any)
}
