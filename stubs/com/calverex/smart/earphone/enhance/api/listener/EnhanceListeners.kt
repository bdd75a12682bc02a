/* Stand-ins for the vendor earphone-enhance bundle's callbacks (record results, recording events, offline files). */
package com.calverex.smart.earphone.enhance.api.listener

import android.content.Context

interface IRecordCallBack<T> {
    fun onSuccess(response: T)
    fun onError(code: String?, error: String?, response: T)
}

interface IOfflineFilesProgress {
    fun onSuccess(sessionId: Long)
    fun onError(errorCode: String?, errorMsg: String?)
    fun onProgressUpdate(sessionId: Long, total: Int, index: Int, sync: Boolean, speed: Int, error: String?)
}

interface IRecordListener {
    fun onRecordStatusUpdate(context: Context?, deviceId: String?, channel: Int, status: Int, isRecording: Boolean,
                             isQuickRecording: Boolean, wavFileName: String?)
    fun onRecordTransferStatusUpdate(context: Context?, recordTransferId: String?, status: Int)
    fun onRecordFinish(context: Context?, deviceId: String?, errorCode: Int, wavFileName: String?)
    fun onRecordTransferFinish(context: Context?, recordTransferId: String?, errorCode: Int)
    fun onRecordAmplitudeUpdate(context: Context?, wavFileName: String?, value: Int)
    fun onRecordTransferAmplitudeUpdate(context: Context?, recordTransferId: String?, value: Int)
    fun onRecordTransferRealTimeRecognizeStatusUpdate(phase: Int, status: Int, text: String?, wavFileName: String?)
}
