/* Stand-in for the vendor home page stat helper: an analytics event is written to the log with its values. */
package com.calverex.smart.homepage.utils

import com.calverex.smart.android.common.utils.L

object StatUtil {
    fun event(eventId: String, valueMap: Map<String, String>) {
        L.i("StatUtil", "$eventId $valueMap")
    }
}
