/*
 * Stand-ins for the vendor earphone-enhance bundle's services (recording, record database, AI transfer, offline file
 * download). The app's registry serves none of them, so a lookup finds none; these are their types only.
 */
package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.bean.*
import com.calverex.smart.earphone.enhance.api.listener.IOfflineFilesProgress
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import com.calverex.smart.sdk.api.IResultCallback

abstract class AbsRecordService : MicroService() {
    abstract fun s0(listener: IRecordListener?)
    abstract fun t0(deviceId: String?): RecordStatusBean?
    abstract fun u0(deviceId: String?, callback: IResultCallback?)
    abstract fun v0(deviceId: String?, callback: IResultCallback?)
    abstract fun w0(deviceId: String?, params: RecordParams?, callback: IResultCallback?)
    abstract fun x0(deviceId: String?, callback: IResultCallback?)
    abstract fun y0(deviceId: String?, channel: Int, callback: IResultCallback?)
}

abstract class AbsRecordDbManagerService : MicroService() {
    abstract fun s0(param: DirectoryCreateParam?, callback: IResultCallback?)
    abstract fun t0(param: FileCreateParam?, callback: IResultCallback?)
    abstract fun u0(items: List<FileTransferItem>?, callback: IResultCallback?)
    abstract fun v0(param: CountFilesParam?, callback: IRecordCallBack<Int>?)
    abstract fun w0(param: DirectoriesParam?, callback: IRecordCallBack<List<DirectoryResult>>?)
    abstract fun x0(param: FilesParam?, callback: IRecordCallBack<List<RecordTransferResultBean>>?)
    abstract fun y0(fileId: Long, amplitudeMaxCount: Int, callback: IRecordCallBack<RecordTransferResultBean>?)
    abstract fun z0(fileId: Long, recordId: String?, asrId: String?, callback: IRecordCallBack<List<RecordTransferRealTimeResult>>?)
    abstract fun A0(directoryId: Long, callback: IResultCallback?)
    abstract fun B0(fileId: Long, callback: IResultCallback?)
    abstract fun C0(fileIds: List<Long>?, callback: IResultCallback?)
    abstract fun D0(recordTransferId: Long, summary: String?, callback: IResultCallback?)
    abstract fun E0(recordTransferId: Long, text: String?, callback: IResultCallback?)
    abstract fun F0(param: DirectoryUpdateParam?, callback: IResultCallback?)
    abstract fun G0(param: FileUpdateParam?, callback: IResultCallback?)
    abstract fun H0(asrId: String?, text: String?, asr: String?, translate: String?, callback: IResultCallback?)
}

abstract class AbsTransferService : MicroService() {
    abstract fun s0(recordTransferId: Long, from: Int, callback: IRecordCallBack<String>?)
    abstract fun t0(deviceId: String?, fileIds: List<Long>?, callback: IRecordCallBack<ArrayList<List<String>>>?)
    abstract fun u0(recordTransferId: Long, from: Int, callback: IRecordCallBack<String>?)
    abstract fun v0(deviceId: String?, bizType: String?, callback: IRecordCallBack<String>?)
    abstract fun w0(fileId: Long, template: String?, language: String?, callback: IResultCallback?)
}

abstract class AbsAIFileDownloadService : MicroService() {
    abstract fun s0(deviceId: String?, callback: IRecordCallBack<DeviceOfflineFileStatus>?)
    abstract fun t0(deviceId: String?, channel: Int, sessionId: Long, progress: IOfflineFilesProgress?)
}
