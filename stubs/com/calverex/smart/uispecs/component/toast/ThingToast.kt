/* Stand-in for the vendor UI kit's toast: a short Android toast (the icon is not drawn). */
package com.calverex.smart.uispecs.component.toast

import android.content.Context
import android.widget.Toast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon

object ThingToast {
    @JvmStatic
    fun show(context: Context, text: String?) {
        if (text != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showWithIcon(context: Context, text: String?, icon: ToastIcon) = show(context, text)

    @JvmStatic
    fun i(context: Context, text: String?, icon: ToastIcon) = showWithIcon(context, text, icon)
}
