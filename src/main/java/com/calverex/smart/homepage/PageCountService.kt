/*
 * Times page loads, and named events inside them, with elapsedRealtime and reports one statistics
 * event per finished page. startPage registers a Page; startEvent and endEvent time events under
 * it; endPage or endPageCached then remove it, close any open events at the page end time, and
 * send durations and params through StatUtil. Every read and write of the shared pages map happens
 * inside synchronized(pages).
 */
package com.calverex.smart.homepage

import android.annotation.SuppressLint
import android.os.SystemClock

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.thingmodule_annotation.ThingService

@SuppressLint("NewApi")
@ThingService
class PageCountService : AbsPageCountService() {

    /**
     * Open pages keyed by pageKey; an entry lives from startPage until finishPage removes it.
     */
    private val pages = hashMapOf<String, Page>()

    private fun logInfo(msg: String) {
        L.i("PageCountService", msg)
    }

    // Debug output is disabled
    private fun logDebug(msg: String) {
    }

    private fun logError(msg: String){
        L.e("PageCountService",msg)
    }

    override fun startPage(pageKey: String) {
        logDebug("processStart: $pageKey")
        synchronized(pages) {
            // A duplicate start replaces the earlier Page and its events and only logs an error.
            val old = pages.put(pageKey, Page(pageKey))
            if (old != null) {
                logError("page: $pageKey already started")
            }
        }
    }

    private fun finishPage(pageKey: String, success: Boolean, cache: Boolean) {
        logDebug("processEnd: $pageKey")
        synchronized(pages) {
            // Unknown or already finished keys return silently.
            val page = pages.remove(pageKey) ?: return

            // An endTime of -1 means not yet ended; any other value stops a second report.
            if (page.endTime != -1L) {
                return
            }

            val end = SystemClock.elapsedRealtime()
            page.endTime = end
            // Open events are closed at the page end, so every event has an end time before
            // durations are computed.
            page.events.values.forEach {
                if (it.endTime == -1L) {
                    it.endTime = page.endTime
                }
            }
            // Both endPage and endPageCached pass success as true, so only the first id is used by
            // the callers in this class.
            val eventId = if (success) {
                "thing_3otay6e55xer6cgaldxpxsqpi5m8di4f"
            } else {
                "thing_fg5zi0ykawwdvgzwttpcwh1l1k5alg4o"
            }
            val valueMap = hashMapOf(
                "pageKey" to page.pageKey,
                "pageDuration" to (page.endTime - page.startTime).toString(),
                "pageCache" to if (cache) "1" else "0"
            )

            // Each event named with a request prefix overwrites requestDuration, so with several
            // such events the last one iterated wins.
            page.events.values.forEach {
                if (it.name.startsWith("request")) {
                    valueMap["requestDuration"] = (it.endTime - it.startTime).toString()
                }
            }

            // Params are added last, so a param key equal to pageKey, pageDuration, pageCache or
            // requestDuration overrides that value.
            page.params.run {
                valueMap.putAll(this)
            }

            StatUtil.event(
                eventId = eventId,
                valueMap = valueMap
            )
            logInfo("$pageKey ended,cache $cache costs: ${page.endTime - page.startTime} ms")
        }
    }

    override fun endPage(pageKey: String) {
        finishPage(pageKey, true, false)
    }

    override fun startEvent(pageKey: String, eventName: String) {
        logDebug("eventStart: $eventName => $pageKey")
        synchronized(pages) {
            // Events for pages not yet started are ignored; a repeated event name replaces the
            // earlier Event and logs an error.
            val page = pages[pageKey] ?: return
            val before = page.events.put(eventName, Event(eventName))
            if (before != null) {
                logError("event: $eventName already exist")
            }
        }
    }

    override fun endEvent(pageKey: String, eventName: String) {
        logDebug("eventEnd: $eventName => $pageKey")
        synchronized(pages) {
            // Only the first endEvent sets an end time; later calls log an error, and unknown page
            // or event keys are ignored.
            pages[pageKey]?.run {
                events[eventName]?.run {
                    if (endTime == -1L) {
                        endTime = SystemClock.elapsedRealtime()
                        logDebug("$pageKey => $eventName ended, costs: ${endTime - startTime} ms")
                    } else {
                        logError("event: $eventName already ended")
                    }
                }
            }
        }
    }

    /**
     * Same as endPage, except that pageCache is reported as "1".
     */
    override fun endPageCached(pageKey: String) {
       finishPage(pageKey, true, true)
    }
}
