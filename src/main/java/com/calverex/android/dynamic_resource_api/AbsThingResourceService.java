/*
 * Declares an abstract MicroService that turns resource IDs into values, drawables and color state
 * lists. Subclasses supply every lookup, and some lookups have overloads that also take a
 * Resources.Theme.
 */
package com.calverex.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsThingResourceService extends MicroService {
    /**
     * These lookups return boxed types, so an implementation can return null, and unboxing a null
     * result into a primitive throws NullPointerException.
     */
    public abstract Boolean getBoolean(int resId);

    /**
     * Colors have only a theme-taking variant, unlike getColorStateList and getDrawable.
     */
    public abstract Integer getColor(int resId, Resources.Theme theme);

    public abstract ColorStateList getColorStateList(int resId);

    public abstract ColorStateList getColorStateList(int resId, Resources.Theme theme);

    public abstract Integer getDimensionPixelOffset(int resId);

    public abstract Integer getDimensionPixelSize(int resId);

    public abstract Drawable getDrawable(int resId);

    public abstract Drawable getDrawable(int resId, Resources.Theme theme);

    public abstract Float getFloat(int resId);

    public abstract Integer getInteger(int resId);
}
