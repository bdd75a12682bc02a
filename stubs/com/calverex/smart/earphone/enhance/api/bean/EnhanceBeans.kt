/* Stand-ins for the vendor earphone-enhance bundle's parameter and result beans (fields its callers set or read). */
package com.calverex.smart.earphone.enhance.api.bean

class CountFilesParam(var directoryId: Long?, var recordType: Int?, var remove: Boolean?, var deviceId: String?,
                      var source: Int?)

class DirectoriesParam {
    @JvmField var orderBy: Int? = null
    @JvmField var asc: Int? = null
}

class DirectoryCreateParam {
    @JvmField var name: String? = null
    @JvmField var icon: String? = null
    @JvmField var color: String? = null
}

class DirectoryUpdateParam {
    @JvmField var directoryId: Long = 0
    @JvmField var name: String? = null
    @JvmField var icon: String? = null
    @JvmField var color: String? = null
}

class DirectoryResult {
    @JvmField var directoryId: Long = 0
    @JvmField var name: String? = null
    @JvmField var icon: String? = null
    @JvmField var color: String? = null
}

class FileCreateParam(var deviceUniqueId: String?, var name: String?, var recordTime: Long, var duration: Int,
                      var recordType: Int, var audioFormat: Int, var deviceId: String?, var fileName: String?,
                      var wavFileName: String?, var amplitudes: String?, var status: Int, var source: Int,
                      var directoryId: Long?, var storageKey: String?, var transfer: Int?, var visit: Boolean?,
                      var remove: Boolean?, var createTime: Long?)

class FileUpdateParam(var fileId: Long, var directoryId: Long?, var name: String?, var fileName: String?,
                      var wavFileName: String?, var amplitudes: String?, var status: Int?, var visit: Boolean?,
                      var remove: Boolean?, var storageKey: String?, var transfer: Int?)

class FilesParam(var directoryId: Long?, var recordType: Int?, var deviceId: String?, var transfer: Int?,
                 var source: Int?, var remove: Boolean?, var orderBy: Int?, var asc: Int?, var lastFileId: Int?,
                 var pageSize: Int)

class FileTransferItem {
    @JvmField var fileId: Long = 0
    @JvmField var storageKey: String? = null
    @JvmField var transfer: Int = 0
}

class RecordTransferResultBean {
    @JvmField var fileId: Long = 0
    @JvmField var deviceId: String? = null
    @JvmField var name: String? = null
    @JvmField var fileName: String? = null
    @JvmField var wavFileName: String? = null
    @JvmField var duration: Int = 0
    @JvmField var recordType: Int = 0
    @JvmField var status: Int = 0
}

class RecordTransferRealTimeResult

class RecordParams(val dataTimeout: Int, val controlTimeout: Int, val recordType: Int, val transferType: Int,
                   val needTranslate: Boolean, val originalLanguage: String?, val targetLanguage: String?,
                   val agentId: String?, val mode: Int?, val recordChannel: Int, val f2fChannel: Int,
                   val ttsEncode: Int, val needTts: Boolean)

class RecordStatusBean(val status: Int, val duration: Int, val type: Int?, val transferType: Int?,
                       val needTranslate: Boolean?, val originalLanguage: String?, val targetLanguage: String?,
                       val isStarting: Boolean, val isPausing: Boolean, val isResuming: Boolean, val isStoping: Boolean,
                       val currentRealTimeAsrId: String?, val recordId: String?)

class FileDigest {
    @JvmField var fileId: Int = 0
    @JvmField var fileName: String? = null
    @JvmField var fileType: Int = 0
    @JvmField var progress: Int = 0
    @JvmField var timeStamp: Long = 0
    @JvmField var fileDuring: Int = 0
}

class DeviceOfflineFileStatus {
    @JvmField var status: Int = 0
    @JvmField var sessionId: Long = 0
    @JvmField var response: Response? = null

    class Response {
        @JvmField var channel: Int = 0
        @JvmField var speed: Int = 0
        @JvmField var total: Int = 0
        @JvmField var size: Long = 0
        @JvmField var curFile: FileDigest? = null
        @JvmField var files_waiting: List<FileDigest> = emptyList()
        @JvmField var files_transform: List<FileDigest> = emptyList()
        @JvmField var files_successed: List<FileDigest> = emptyList()
    }
}
