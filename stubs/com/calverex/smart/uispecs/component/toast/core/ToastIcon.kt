/* Stand-in for the vendor UI kit's toast icons. */
package com.calverex.smart.uispecs.component.toast.core

enum class ToastIcon { RIGHT, ERROR, WARNING }
