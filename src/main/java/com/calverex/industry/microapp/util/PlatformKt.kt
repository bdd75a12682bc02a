/*
 * Resolves the current device's platform string through isPad() each time it is read.
 */
package com.calverex.industry.microapp.util

import com.calverex.industry.base.extension.isPad

val platformValue: String get() = if (isPad()) Platform.PAD.value else Platform.PHONE.value
