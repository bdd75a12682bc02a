/*
 * Checks that ShowNoPermissionOnActivity reaches the Activity hidden behind a ContextWrapper. It
 * also checks that the no-permission dialog is requested on a later main-looper pass, not during
 * invoke. A recording IRoleDialogMaker is handed to RoleManager, and it notes which dialog was
 * asked for and on which activity.
 */
package com.calverex.smart.commonbiz.api.family

import android.app.Activity
import android.content.ContextWrapper
import android.os.Looper
import com.calverex.smart.commonbiz.family.RoleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoleDialogTest {
    @Test
    fun noPermissionDialogIsShownLaterOnTheActivityBehindTheContext() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = mutableListOf<String>()
        var on: Activity? = null
        // The maker records only the kind of dialog requested. For the no-permission dialog it
        // also keeps the activity it was given.
        val maker = object : IRoleDialogMaker {
            override fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)?) { shown += "unauthorized" }
            override fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)?) { shown += "restricted" }
            override fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
                shown += "no permission"
                on = activity
            }
        }
        // Wrapping the activity forces the code to unwrap the context. The assertion on the
        // activity proves that it did.
        ShowNoPermissionOnActivity(ContextWrapper(activity), RoleManager(maker)).invoke()
        // Nothing is shown synchronously, so invoke must post the work to the main looper.
        assertEquals(emptyList<String>(), shown)
        // Running the posted work is what shows the dialog, once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("no permission"), shown)
        assertEquals(activity, on)
    }
}
