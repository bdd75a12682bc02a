/*
 * Exposes visibility as LiveData of Boolean for observers to watch.
 */
package com.calverex.smart.homepage.api

import androidx.lifecycle.LiveData

interface IHomeDataApi {
    fun getVisibleState(): LiveData<Boolean>
}
