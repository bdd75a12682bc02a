/*
 * Covers two device-list helpers. The first is a 1000-step seek bar whose stop-tracking callback
 * reports a data-point value mapped into the manager's range. The second is Throttle, which
 * collapses a burst of requests into one run on the main looper and holds a later request back
 * until its 200 ms interval has passed.
 */
package com.calverex.smart.device.list

import android.os.Looper
import android.widget.FrameLayout
import android.widget.SeekBar
import com.calverex.smart.device.list.api.util.Throttle
import com.calverex.smart.device.list.dp.ui.ThousandProgressListener
import com.calverex.smart.device.list.dp.ui.ThousandProgressManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceListPartsTest {
    @Test
    fun seekBarOnAThousandStepsConfirmsTheDataPointValueWhenTrackingStops() {
        val context = RuntimeEnvironment.getApplication()
        var confirmed: Pair<Int, Float>? = null
        val listener = FamilyDialogUtils.ConfirmReturnListener { position, value -> confirmed = position to value }
        // Item(3) supplies the position reported back. 10f and 210f bound the value range that
        // progress maps into.
        val manager = ThousandProgressManager(FrameLayout(context), ThousandProgressManager.Item(3), listener, 0, 10f, 210f)
        val seekBar = SeekBar(context).apply { max = 1000 }
        seekBar.setOnSeekBarChangeListener(ThousandProgressListener().also { it.manager = manager })
        seekBar.progress = 500
        // A fresh listener that shares only the manager is enough to confirm. The value therefore
        // comes from the seek bar's progress and the manager, not from state in the listener
        // attached above.
        ThousandProgressListener().also { it.manager = manager }.onStopTrackingTouch(seekBar)
        // The expected value is 10 + 500/1000 × (210 − 10) = 110, reported for position 3.
        assertEquals(3 to 110f, confirmed)
    }

    @Test
    fun throttledUpdatesRunOncePerBurst() {
        var runs = 0
        val throttle = Throttle("list", 200, Throttle.Updater { runs++ })
        // Three back-to-back requests before the looper runs result in a single update.
        repeat(3) { throttle.request() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
        // The new request comes 100 ms after the first run, inside the 200 ms interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        throttle.request()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // 150 ms after the first run, the held request has still not run.
        assertEquals(1, runs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // By 250 ms after the first run, the held request has run, which is consistent with the
        // 200 ms interval.
        assertEquals(2, runs)
    }
}
