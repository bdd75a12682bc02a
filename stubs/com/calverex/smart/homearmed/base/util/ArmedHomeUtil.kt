/*
 * Stand-in for the home-security base kit's helper. Whether the user has edited any security config is kept by the
 * value-added-service pages, which are not in this build: none has been edited.
 */
package com.calverex.smart.homearmed.base.util

object ArmedHomeUtil {
    @JvmStatic
    fun queryConfigsEdited(callback: (Boolean) -> Unit) = callback(false)
}
