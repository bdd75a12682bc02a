package com.calverex.netdiagnosis

import android.graphics.drawable.Drawable

/**
 * How the diagnosis pages look, set by the host app: toolbar background, back icon, centred title and toolbar
 * height (a dimen resource). Negative resource ids and null mean the defaults.
 */
object NetDiagnosisConfig {
    private var toolbarThemeBackground: Drawable? = null
    private var navigationIconRes = -1
    private var titleCenter = true
    private var toolbarHeight = -1

    @JvmStatic
    fun getToolbarThemeBackground(): Drawable? = toolbarThemeBackground

    @JvmStatic
    fun getNavigationIconRes(): Int = navigationIconRes

    @JvmStatic
    fun getTitleCenter(): Boolean = titleCenter

    @JvmStatic
    fun getToolbarHeight(): Int = toolbarHeight
}
