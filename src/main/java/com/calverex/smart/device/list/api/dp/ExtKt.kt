/*
 * Holds a private debug flag that is lazily fixed to false.
 */
package com.calverex.smart.device.list.api.dp

private val debugMode: Boolean by lazy {
    false
}
