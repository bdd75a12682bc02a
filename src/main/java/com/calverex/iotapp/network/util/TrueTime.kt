/*
 * Turns TimeStampManager's current timestamp into milliseconds by multiplying it by 1000.
 */
package com.calverex.iotapp.network.util

import com.calverex.smart.android.network.util.TimeStampManager

class TrueTime {
    companion object {
        fun getCurrentTimeMillis():Long{
            return TimeStampManager.instance().currentTimeStamp*1000
        }
    }
}
