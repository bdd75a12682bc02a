/*
 * Drives logic by type: initialize, fire typed events, pause, resume, destroy.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle

interface ILogicManager {

    fun initialize()

    fun fire(type: String, args: Bundle? = null)

    fun pause()

    fun resume()

    fun destroy()

}
