/*
 * Lets a caller restyle a tag TextView for its item and checked state.
 */
package com.calverex.smart.uispecs.component

import android.widget.TextView

interface BindProperty {

    fun onUpdateBindProperty(view: TextView, data: Any?, isSelect: Boolean)

}
