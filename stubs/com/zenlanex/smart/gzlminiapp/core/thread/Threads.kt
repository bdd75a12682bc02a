/* Stand-ins for the mini-program runtime's threads (the runtime is a host program not in this build): a JS worker is a looper thread, the pool a cached executor. */
package com.zenlanex.smart.gzlminiapp.core.thread

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class JSWorkerThread(name: String) : HandlerThread(name) {
    private val handler by lazy { Handler(looper) }

    fun post(r: Runnable) = handler.post(r)
}

object ThreadPoolManager {
    private val pool = Executors.newScheduledThreadPool(2)

    @JvmStatic
    fun execute(r: Runnable) = pool.execute(r)

    @JvmStatic
    fun executeDelayed(r: Runnable, delayMs: Long) {
        pool.schedule(r, delayMs, TimeUnit.MILLISECONDS)
    }
}
