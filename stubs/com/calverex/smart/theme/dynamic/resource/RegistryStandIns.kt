/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on. The resource service answers
 * from the app's own resources, unthemed.
 */
package com.calverex.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.calverex.android.dynamic_resource_api.AbsThingResourceService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

class ThemeDynamicResourceServiceImpl : MicroService()

class ThingResourceServiceImpl : AbsThingResourceService() {
    private val res: Resources get() = MicroContext.getApplication().resources
    override fun getBoolean(resId: Int): Boolean = res.getBoolean(resId)
    override fun getColor(resId: Int, theme: Resources.Theme?): Int = res.getColor(resId, theme)
    override fun getColorStateList(resId: Int): ColorStateList = res.getColorStateList(resId, null)
    override fun getColorStateList(resId: Int, theme: Resources.Theme?): ColorStateList = res.getColorStateList(resId, theme)
    override fun getDimensionPixelOffset(resId: Int): Int = res.getDimensionPixelOffset(resId)
    override fun getDimensionPixelSize(resId: Int): Int = res.getDimensionPixelSize(resId)
    override fun getDrawable(resId: Int): Drawable = res.getDrawable(resId, null)
    override fun getDrawable(resId: Int, theme: Resources.Theme?): Drawable = res.getDrawable(resId, theme)
    override fun getFloat(resId: Int): Float = res.getFloat(resId)
    override fun getInteger(resId: Int): Int = res.getInteger(resId)
}
