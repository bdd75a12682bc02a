/*
 * Declares callbacks through which a list screen receives media items, view-state changes, loading
 * status, selection counts and empty or failed load results.
 */
package com.calverex.smart.ipc.localphotovideo.view

import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean

interface ILocalAlbumView {

    fun showMediaList(list: List<IMediaBean>)

    fun updateViewState(viewState: ViewState)

    fun showLoading()

    fun hideLoading()

    fun onItemSelected(selectNum: Int)

    fun onEmptyList()

    fun onLoadFailed()

    fun onLoadSuccess()
}
