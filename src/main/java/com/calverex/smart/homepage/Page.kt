package com.calverex.smart.homepage

import android.os.SystemClock

/** A timed page of PageCountService; -1 marks an unset end time. */
internal class Page(val pageKey: String) {
    val startTime = SystemClock.elapsedRealtime()
    var endTime = -1L
    val events = hashMapOf<String, Event>()
    val params = hashMapOf<String, String>()
}

internal class Event(val name: String) {
    val startTime = SystemClock.elapsedRealtime()
    var endTime = -1L
}
