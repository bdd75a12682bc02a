/*
 * Runs device-name searches through the repository and publishes each outcome to observers as
 * LiveData, along with whether more pages remain. searchDevice starts a fresh query from the first
 * page and stores the returned paging cursor. searchMoreDevice then sends that cursor to fetch the
 * next page. Both launch on viewModelScope and post loading before the request. On success they
 * post the list and advance the cursor. On a business failure they post its code and message.
 * searchDevice must succeed before searchMoreDevice has a cursor to continue from.
 */
package com.calverex.industry.device.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.industry.base.bean.HighwayBusinessThrowable
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.data.parseError
import com.calverex.industry.microapp.data.parseLoading
import com.calverex.industry.microapp.data.parseSuccess
import com.calverex.industry.device.repository.DeviceSearchRepository
import com.calverex.industry.middleware.space.bean.AllDeviceBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DeviceSearchViewModel(
    private val repository: DeviceSearchRepository
) : ViewModel() {

    /**
     * Holds only the list of the page fetched most recently, since each success posts that page's
     * list rather than joining it to earlier pages.
     */
    private val searchResult = MutableLiveData<ResultState<List<AllDeviceBean>?>>()
    /**
     * Starts false, so nothing signals more pages until a search has succeeded and set it from the
     * repository result.
     */
    private val hasMore = MutableLiveData<Boolean>(false)

    // Paging cursor returned by the last search, passed on when loading more
    private var lastRowKey = ""

    // Pending load-more request, dropped when a new search starts
    private var loadMoreJob: Job? = null

    fun getSearchResult() : LiveData<ResultState<List<AllDeviceBean>?>> {
        return searchResult
    }

    fun getHasMore() : LiveData<Boolean> {
        return hasMore
    }

    fun searchDevice(
        context: Context,
        spaceId: String?,
        deviceName: String
    ) {
        // Cancelling first stops a slow load-more page, requested with the old cursor, from
        // arriving after this new search's results.
        loadMoreJob?.cancel()
        loadMoreJob = null
        // Clearing the cursor here and passing null below makes the repository return the first
        // page of the new query.
        lastRowKey = ""
        viewModelScope.launch {

            searchResult.parseLoading()

            val result = runCatching {
                repository.searchDevice(context, spaceId, deviceName, null)
            }

            if (result.isSuccess) {
                val deviceResult = result.getOrThrow()
                // The flag and cursor are set before the list is posted, so an observer reacting
                // to the success already sees the matching state.
                hasMore.value = deviceResult.hasMore
                lastRowKey = deviceResult.lastRowKey
                searchResult.parseSuccess(deviceResult.list)
            }

            val error = result.exceptionOrNull()

            if (error is HighwayBusinessThrowable) {
                searchResult.parseError(error.code, error.msg)
            }
        }
    }

    fun searchMoreDevice(
        context: Context,
        spaceId: String?,
        deviceName: String
    ) {
        // The job is kept so a later searchDevice can cancel it; lastRowKey is read when the
        // request is made, so it holds whatever the last successful page returned.
        loadMoreJob = viewModelScope.launch {

            searchResult.parseLoading()

            val result = runCatching {
                repository.searchDevice(context, spaceId, deviceName, lastRowKey)
            }
            // A new search cancelled this page while it was in flight: its result is dropped.
            if (!isActive) return@launch

            if (result.isSuccess) {
                val deviceResult = result.getOrThrow()
                hasMore.value = deviceResult.hasMore
                // The cursor advances only on success, so after a failed page the next call asks
                // again with the same key.
                lastRowKey = deviceResult.lastRowKey
                searchResult.parseSuccess(deviceResult.list)
            }

            val error = result.exceptionOrNull()

            if (error is HighwayBusinessThrowable) {
                searchResult.parseError(error.code, error.msg)
            }
        }
    }
}
