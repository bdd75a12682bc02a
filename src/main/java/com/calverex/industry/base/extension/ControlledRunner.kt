/*
 * runControlled starts its block lazily and puts that task into activeTask with a compare-and-set
 * loop. It then cancels whatever task it replaced and awaits its own. A finished task clears
 * activeTask only if it is still the current one.
 */
package com.calverex.industry.base.extension

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Runs one block at a time: a new call cancels the one still running, so only the latest request
 * gives a result.
 */
class ControlledRunner<T> {
    private val activeTask = AtomicReference<Deferred<T>?>(null)

    suspend fun runControlled(block: suspend () -> T): T {
        activeTask.get()?.cancel(CancellationException("replaced by a newer call"))
        return coroutineScope {
            // LAZY: the block does not run until await, after the task has been registered.
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            while (true) {
                val previous = activeTask.get()
                // If another call swapped in between get and set, this loops again after yield.
                if (activeTask.compareAndSet(previous, newTask)) {
                    previous?.cancel(CancellationException("replaced by a newer call"))
                    break
                }
                yield()
            }
            // For a call that a newer one replaced, this throws CancellationException to its
            // caller.
            newTask.await()
        }
    }
}
