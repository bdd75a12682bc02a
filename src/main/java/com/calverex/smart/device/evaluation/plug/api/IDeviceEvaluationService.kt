/*
 * Contract for opening a device evaluation from a given context; the device id may be null.
 */
package com.calverex.smart.device.evaluation.plug.api

import android.content.Context

interface IDeviceEvaluationService {
    fun launchEvaluation(context: Context, deviceId: String?)
}
