/*
 * onEvent supplies a ThingLiveData of IProject, and @Keep stops code shrinking from removing this
 * interface.
 */
package com.calverex.industry.device.event

import androidx.annotation.Keep
import com.calverex.android.eventbus.ThingLiveData
import com.calverex.iotapp.space.api.IProject

@Keep
interface SwitchProjectEvent {
    fun onEvent(): ThingLiveData<IProject>
}
