/*
 * Runs suspend blocks one at a time: each call waits for the mutex, so a block starts only after
 * earlier ones finish.
 */
package com.calverex.industry.base.extension

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SingleRunner {
    private val mutex = Mutex()

    suspend fun <T> afterPrevious(block: suspend () -> T): T {
        // The mutex is not reentrant, so calling afterPrevious on the same runner from inside a
        // block suspends forever.
        mutex.withLock {
            return block()
        }
    }
}
