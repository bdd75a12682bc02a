/* Stand-in for the vendor home page timing service contract: pages and their events are timed by key. */
package com.calverex.smart.homepage.exposure.api

import com.calverex.smart.api.service.MicroService

abstract class AbsPageCountService : MicroService() {
    abstract fun startPage(pageKey: String)

    abstract fun endPage(pageKey: String)

    abstract fun endPageCached(pageKey: String)

    abstract fun startEvent(pageKey: String, eventName: String)

    abstract fun endEvent(pageKey: String, eventName: String)

    /** The device list's names for the same timing: a count is a page, an exposed count ends as shown from cache. */
    fun startCount(key: String) = startPage(key)

    fun endCount(key: String) = endPage(key)

    fun endExposedCount(key: String) = endPageCached(key)
}
