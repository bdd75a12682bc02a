/* Stand-in for the home-security base kit's main-thread scope: after a cancel() the next use starts a fresh job. */
package com.calverex.smart.homearmed.base.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class EndlessMainScope : CoroutineScope {
    private var job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() {
            if (!job.isActive) job = SupervisorJob()
            return job + Dispatchers.Main
        }
}
