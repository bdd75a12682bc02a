/*
 * Declares one callback for showing the detail of a single media item.
 */
package com.calverex.smart.ipc.localphotovideo.view

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/**
 * 相册内容页的通用接口。
 */
interface ICommonAlbumContentView {
    fun showMediaDetail(mediaBean: MediaContentBean)
}
