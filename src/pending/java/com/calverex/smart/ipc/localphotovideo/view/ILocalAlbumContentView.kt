/*
 * Extends the media-detail callback with methods that report loading state, load, save and delete
 * results, progress updates and an empty list to a screen.
 */
package com.calverex.smart.ipc.localphotovideo.view

interface ILocalAlbumContentView: ICommonAlbumContentView {

    fun updateContentState(contentState: ContentViewState)

    fun showLoading()

    fun hideLoading()

    fun onLoadSuccess()

    fun onLoadFailed()

    fun onSaveSuccess()

    fun onDeleteSuccess()

    fun showProgress(percent: Int)

    fun dismissProgress()

    fun onEmptyList()
}
