package com.calverex.smart.device.list.api.util

import android.view.View
import android.view.ViewTreeObserver

/** Times how long a shown view takes to its first frame, through a Recorder keyed by the view. */
object FrameRecorder {
    fun record(view: View) {
        val recorder = Recorder("frame_${view.javaClass.simpleName}")
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                recorder.finish()
                return true
            }
        })
    }
}
