/*
 * Each invoke returns the step-success icon tinted with the current theme color. As a Function0 it
 * can be passed wherever a drawable-producing lambda is expected.
 */
package com.calverex.smart.sassactivator.accesscontrol.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

internal class StepIvSuccessDrawable(
    private val context: Context
) : Function0<Drawable?> {
    private val themeColor get() = ThingTheme.M1().n1

    override fun invoke(): Drawable? {
        // The !! throws NullPointerException if the icon resource cannot be loaded, so null is
        // never returned.
        return DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(
                context,
                com.calverex.smart.sassactivator.accesscontrol.R.drawable.icon_config_success_step
            )!!,
            themeColor
        )
    }
}
