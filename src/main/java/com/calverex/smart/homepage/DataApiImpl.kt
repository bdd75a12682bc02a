/*
 * Adapts HomeDataService to IHomeDataApi by returning the service's visible MutableLiveData typed
 * as LiveData.
 */
package com.calverex.smart.homepage

import androidx.lifecycle.LiveData

import com.calverex.smart.homepage.api.IHomeDataApi

internal class DataApiImpl(
    private val service: HomeDataService
) : IHomeDataApi {
    override fun getVisibleState(): LiveData<Boolean> {
        return service.visible
    }
}
