/*
 * A locale-changed broadcast, sent through the application, must make the receiver kill its own
 * process and exit with status 0. A temporary security manager records each exit status and
 * throws, so the test runner survives the exit call.
 */
package com.ty.industry.receiver

import android.content.Intent
import android.os.Looper
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class LanguageReceiverTest {

    /** The manifest's receiver hears the locale change and ends the process (the exit is caught here). */
    @Test
    fun localeChangeEndsTheProcess() {
        val exits = mutableListOf<Int>()
        @Suppress("DEPRECATION") System.setSecurityManager(object : SecurityManager() {
            // With an empty permission check, installing and later clearing this manager is not
            // refused.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exits += status; throw SecurityException("exit $status") }
        })
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            // runCatching absorbs the SecurityException from checkExit, which surfaces while the
            // looper delivers the broadcast.
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
        } finally {
            // The manager is cleared in finally, so later tests can exit normally even when the
            // broadcast throws.
            @Suppress("DEPRECATION") System.setSecurityManager(null)
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // Exactly one exit call is expected, with status 0.
        assertEquals(listOf(0), exits)
    }
}
