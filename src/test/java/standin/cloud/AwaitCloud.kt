package standin.cloud

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Test helper: runs the main looper (where the cloud's answers are delivered) until [done] holds, or fails. */
fun awaitCloud(timeoutMs: Long = 30000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "no answer from the stand-in cloud in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
