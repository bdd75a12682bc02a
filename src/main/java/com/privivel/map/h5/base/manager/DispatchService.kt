/*
 * Decides whether a touch falls inside one of a list of rectangular hotspots parsed from JSON.
 * loadHotspots replaces the shared list. isTouchOnHotspot scales the touch point from the view
 * size to each hotspot's reference size and then tests it against that hotspot's bounds. The view
 * size is taken from the first check made while the stored height is still zero.
 */
package com.privivel.map.h5.base.manager

import android.view.MotionEvent
import com.alibaba.fastjson.JSON
import com.privivel.map.h5.base.bean.HotspotPoint

object DispatchService{
    @JvmField val instance = this

    private val hotspotPoints =
        mutableListOf<com.privivel.map.h5.base.bean.HotspotPoint>()


    fun isTouchOnHotspot(ev: MotionEvent?,width:Int,height:Int): Boolean {
        if (viewHeight==0){
            setViewSize(width,height)
        }

        // A null event counts as a hit, so the caller treats it as on a hotspot.
        if (ev == null) {
            return true
        }
        var isTouch = false
        for (point in hotspotPoints) {
            val top = point.top
            val bottom = point.bottom
            // 将触摸坐标换算到热点数据的参考尺寸
            val y = ev.y*(point.height/viewHeight)
            // There is no early exit. Every hotspot is tested and the results are OR-ed, so one
            // hit anywhere gives true.
            isTouch = isTouch or (y in top..bottom && ev.x*(point.width/viewWidth) >= point.left && ev.x*(point.width/viewWidth) <= point.right)
        }
        return isTouch
    }

    /**
     * 解析热点数据为集合
     */
    fun loadHotspots(data: String?) {
        // Null or blank data leaves the list empty, so every later check returns false.
        if (data == null || data.isBlank()) {
            hotspotPoints.clear()
            return
        }
        hotspotPoints.clear()
        val array = JSON.parseArray(data)
        array.forEachIndexed { index, it ->
            val point = JSON.toJavaObject(array.getJSONObject(index), HotspotPoint::class.java)
            hotspotPoints.add(point)
        }
    }

    private var viewWidth = 0
    private var viewHeight = 0
    fun setViewSize(width:Int,height:Int){
        viewWidth = width
        viewHeight=height
    }
    enum class TouchHandler {
        WebView,MapView
    }
}
