package com.calverex.industry.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test helper: runs the app as Android would, following each screen to the one it opens, and shows what is on screen. */
object AppRun {
    init {
        // Activities get their own display-bound contexts, as on a device (dialogs size themselves from the display).
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    /** From the manifest's MAIN/LAUNCHER activity on, the first screen that stays open. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Builds the activity of [intent]; while it closes at once, goes on to the one it opened. */
    fun follow(intent: Intent): Activity {
        var next = intent
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            var opened = peek(activity)
            // A screen that closed while waiting for the cloud goes on to the one it opens on the answer.
            val end = System.currentTimeMillis() + 30000
            while (opened == null && activity.isFinishing && System.currentTimeMillis() < end) {
                Thread.sleep(5)
                shadowOf(Looper.getMainLooper()).idle()
                opened = peek(activity)
            }
            if (opened == null || !activity.isFinishing) return activity
            started(activity)
            next = opened
        }
    }

    private fun peek(from: Activity): Intent? =
        shadowOf(from).peekNextStartedActivity() ?: shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

    /** The next activity [from] (or the application) started, if any. */
    fun started(from: Activity): Intent? =
        shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOfNotNull((v.text?.takeIf { it.isNotBlank() } ?: v.hint?.takeIf { it.isNotBlank() })?.toString())
        else -> emptyList()
    }

    /** Prints the screen showing and its texts, and saves its picture. */
    fun report(activity: Activity, file: File) {
        println("Showing: ${activity.javaClass.name}")
        visibleTexts(activity).forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
