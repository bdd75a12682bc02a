/*
 * Plain holders for the audio-detect plugin's requests, results and events, with public mutable
 * fields. @JvmField exposes each field to Java directly, with no generated accessors. Every field
 * has a default of 0, false or null, so an unset request reads as zeros. Ids change type between
 * classes: recordTransferId is a Long in requests but a String in RecordTransferStatus,
 * RecordTransferAmplitude, RecordTransferFinishError and list paging, and fileId is a Long in File
 * but an Int in FileDigest. Values moved between these classes need converting.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean

import com.calverex.smart.earphone.enhance.api.bean.RecordTransferRealTimeResult

/** Parameters of the audio-detect plugin's calls from a mini-app page, and the results and events it sends back. */
class AdjustmentData {
    @JvmField var MPO: Map<String, String>? = null
    @JvmField var MPI: Map<String, String>? = null
    fun getMPO() = MPO
    fun getMPI() = MPI
}

class SoundPressureData {
    /**
     * Left and right string maps like AdjustmentData's, but this class declares only setters,
     * which avoid the same clash.
     */
    @JvmField var left: Map<String, String>? = null
    @JvmField var right: Map<String, String>? = null
    fun setLeft(left: Map<String, String>?) { this.left = left }
    fun setRight(right: Map<String, String>?) { this.right = right }
}

class FileParams {
    /**
     * A non-null Long that reads 0 when unset.
     */
    @JvmField var fileId: Long = 0
    @JvmField var ext: Ext? = null

    class Ext {
        /**
         * Nested in Ext, so it can be set only once ext itself is non-null.
         */
        @JvmField var amplitudeMaxCount: Int = 0
    }
}

class FileTransferParams {
    @JvmField var files: List<Item>? = null

    class Item {
        @JvmField var fileId: Long = 0
        @JvmField var storageKey: String? = null
        /**
         * An Int here, while FileUpdateParams and FilesParams hold transfer as a String.
         */
        @JvmField var transfer: Int = 0
    }
}

class StartRecordRequest {
    @JvmField var deviceId: String? = null
    @JvmField var config: Config? = null

    class Config {
        /**
         * StartRecordTransferParams.Config repeats these four fields, but the two nested Config
         * classes are unrelated types, so one cannot be passed as the other.
         */
        @JvmField var dataTimeout: Int = 0
        @JvmField var controlTimeout: Int = 0
        @JvmField var recordType: Int = 0
        @JvmField var recordChannel: Int = 0
    }
}

class StartRecordTransferParams {
    @JvmField var deviceId: String? = null
    @JvmField var config: Config? = null

    class Config {
        @JvmField var dataTimeout: Int = 0
        @JvmField var controlTimeout: Int = 0
        @JvmField var recordType: Int = 0
        @JvmField var transferType: Int = 0
        @JvmField var needTranslate: Boolean = false
        @JvmField var originalLanguage: String? = null
        @JvmField var targetLanguage: String? = null
        @JvmField var agentId: String? = null
        @JvmField var recordChannel: Int = 0
        @JvmField var f2fChannel: Int = 0
        @JvmField var ttsEncode: Int = 0
        /**
         * needTranslate and needTts are plain flags; the language strings, ttsEncode and
         * f2fChannel keep their own values whatever the flags are.
         */
        @JvmField var needTts: Boolean = false
    }
}

class Amplitude {
    @JvmField var wavFileName: String? = null
    /**
     * Pairs one Int value with a wav file name; RecordTransferAmplitude pairs one with a String
     * recordTransferId instead.
     */
    @JvmField var value: Int = 0
}

class CountFilesParams {
    @JvmField var deviceId: String? = null
    @JvmField var directoryId: String? = null
    /**
     * The filters are strings even where the matching File fields are Ints, such as recordType.
     */
    @JvmField var recordType: String? = null
    @JvmField var remove: String? = null
    @JvmField var source: String? = null
}

class CountFilesResult {
    @JvmField var count: Int = 0
}

class DeviceOfflineFileStatus {
    @JvmField var status: Int = 0
    @JvmField var sessionId: Long = 0
    /**
     * status and sessionId are primitives that read 0 when absent, while response stays null until
     * it is set.
     */
    @JvmField var response: OfflineFilesResponse? = null
}

class DirectoriesParams {
    @JvmField var orderBy: String? = null
    /**
     * asc is a String, not a Boolean.
     */
    @JvmField var asc: String? = null
}

class Directory {
    /**
     * A Long here; FilesParams, CountFilesParams and the update params take directoryId as a
     * String.
     */
    @JvmField var directoryId: Long = 0
    @JvmField var name: String? = null
    @JvmField var icon: String? = null
    @JvmField var color: String? = null
}

class DirectoryCreateParams {
    @JvmField var name: String? = null
    @JvmField var icon: String? = null
    @JvmField var color: String? = null
}

class DirectoryRemoveParams {
    @JvmField var directoryId: Long = 0
}

class DirectoryUpdateParams {
    @JvmField var directoryId: Long = 0
    @JvmField var name: String? = null
    @JvmField var icon: String? = null
    @JvmField var color: String? = null
}

/**
 * open only so that RecordTransferResult can extend it; every other class here is final.
 */
open class File {
    @JvmField var fileId: Long = 0
    @JvmField var deviceId: String? = null
    @JvmField var name: String? = null
    @JvmField var fileName: String? = null
    @JvmField var wavFileName: String? = null
    @JvmField var duration: Int = 0
    @JvmField var recordType: Int = 0
    @JvmField var status: Int = 0
}

class FileCreateParams {
    /**
     * Holds both deviceUniqueId and deviceId, and amplitudes is one String rather than a list.
     */
    @JvmField var deviceUniqueId: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var name: String? = null
    /**
     * recordTime is a Long, while duration is an Int.
     */
    @JvmField var recordTime: Long = 0
    @JvmField var duration: Int = 0
    @JvmField var recordType: Int = 0
    @JvmField var audioFormat: Int = 0
    @JvmField var fileName: String? = null
    @JvmField var wavFileName: String? = null
    @JvmField var amplitudes: String? = null
    @JvmField var status: Int = 0
    @JvmField var source: Int = 0
}

class FileDigest {
    /**
     * An Int fileId, unlike File's Long, so a Long id fits only after narrowing.
     */
    @JvmField var fileId: Int = 0
    @JvmField var fileName: String? = null
    @JvmField var fileType: Int = 0
    @JvmField var progress: Int = 0
    @JvmField var timeStamp: Long = 0
    @JvmField var fileDuring: Int = 0
}

class FileListRemoveParams {
    @JvmField var fileIds: List<Long>? = null
}

class FileRemoveParams {
    @JvmField var fileId: Long = 0
}

/**
 * Every field but fileId is a nullable String, including status and transfer, which are Ints in
 * File and FileTransferParams.Item.
 */
class FileUpdateParams {
    @JvmField var fileId: Long = 0
    @JvmField var name: String? = null
    @JvmField var fileName: String? = null
    @JvmField var wavFileName: String? = null
    @JvmField var amplitudes: String? = null
    @JvmField var storageKey: String? = null
    @JvmField var directoryId: String? = null
    @JvmField var status: String? = null
    @JvmField var visit: String? = null
    @JvmField var remove: String? = null
    @JvmField var transfer: String? = null
}

class FilesParams {
    @JvmField var deviceId: String? = null
    @JvmField var pageSize: Int = 0
    @JvmField var directoryId: String? = null
    @JvmField var recordType: String? = null
    @JvmField var transfer: String? = null
    @JvmField var source: String? = null
    @JvmField var remove: String? = null
    @JvmField var orderBy: String? = null
    @JvmField var asc: String? = null
    /**
     * The only nullable Long here, so an unset value stays null instead of reading 0.
     */
    @JvmField var lastFileId: Long? = null
}

class GetRecordTransferProcessStatusParams {
    @JvmField var deviceId: String? = null
    @JvmField var fileIds: List<Long>? = null
}

class GetRecordTransferProcessStatusResponse {
    @JvmField var data: ArrayList<List<String>>? = null
}

class GetRecordTransferRealTimeResultParams {
    @JvmField var fileId: Long = 0
    @JvmField var recordId: String? = null
    @JvmField var asrId: String? = null
}

class GetRecordTransferRealTimeResultResponse {
    /**
     * Reuses RecordTransferRealTimeResult from the earphone API package rather than declaring its
     * own type.
     */
    @JvmField var items: List<RecordTransferRealTimeResult>? = null
}

class GetRecordTransferRecognizeResultParams {
    @JvmField var recordTransferId: Long = 0
    @JvmField var from: Int = 0
}

class GetRecordTransferRecognizeResultResponse {
    @JvmField var data: String? = null
}

class GetRecordTransferResultDetailParams {
    @JvmField var recordTransferId: Long = 0
    @JvmField var amplitudeMaxCount: String? = null
}

class GetRecordTransferResultListParams {
    @JvmField var deviceId: String? = null
    @JvmField var pageSize: Int = 0
    @JvmField var directoryId: String? = null
    @JvmField var recordType: String? = null
    @JvmField var transfer: String? = null
    @JvmField var source: String? = null
    @JvmField var remove: String? = null
    @JvmField var orderBy: String? = null
    @JvmField var asc: String? = null
    @JvmField var lastRecordTransferId: String? = null
}

class GetRecordTransferSummaryResultParams {
    @JvmField var recordTransferId: Long = 0
    @JvmField var from: Int = 0
}

class GetRecordTransferSummaryResultResponse {
    @JvmField var data: String? = null
}

class GetRecordTransferTemplateParams {
    @JvmField var deviceId: String? = null
    @JvmField var bizType: String? = null
}

class getRecordTransferTemplateResponse {
    @JvmField var data: String? = null
}

class LoadFileRequest {
    @JvmField var deviceId: String? = null
    @JvmField var channel: Int = 0
    @JvmField var sessionId: Long = 0
}

class OfflineFilesResponse {
    @JvmField var channel: Int = 0
    @JvmField var speed: Int = 0
    @JvmField var total: Int = 0
    @JvmField var size: Long = 0
    @JvmField var index: Int = 0
    @JvmField var sync: Boolean = false
    @JvmField var error: String? = null
    /**
     * Nullable, unlike the primitive counters above it.
     */
    @JvmField var curFile: FileDigest? = null
    /**
     * These three lists keep snake_case names, unlike the camelCase fields beside them; renaming
     * them changes the names that Java and reflection see.
     */
    @JvmField var files_waiting: List<FileDigest>? = null
    @JvmField var files_transform: List<FileDigest>? = null
    @JvmField var files_successed: List<FileDigest>? = null
}

class PauseRecordRequest {
    @JvmField var deviceId: String? = null
}

class PauseRecordTransferParams {
    @JvmField var deviceId: String? = null
}

class ProcessRecordTransferResultParams {
    @JvmField var recordTransferId: Long = 0
    @JvmField var template: String? = null
    @JvmField var language: String? = null
}

/**
 * Names the failing record by deviceId and wavFileName, with an Int errorCode.
 */
class RecordFinishError {
    @JvmField var deviceId: String? = null
    @JvmField var errorCode: Int = 0
    @JvmField var wavFileName: String? = null
}

class RecordStatus {
    @JvmField var deviceId: String? = null
    @JvmField var channel: Int = 0
    @JvmField var status: Int = 0
    @JvmField var isRecording: Boolean = false
    /**
     * isRecording and isQuickRecording are separate flags, beside an Int status.
     */
    @JvmField var isQuickRecording: Boolean = false
    @JvmField var wavFileName: String? = null
}

class RecordTask {
    @JvmField var state: Int = 0
    @JvmField var userRecordDuration: Int = 0
    /**
     * Nullable here, but a plain Int in RecordTransferTask.
     */
    @JvmField var recordType: Int? = null
}

class RecordTaskRequest {
    @JvmField var deviceId: String? = null
}

class RecordTaskResult {
    @JvmField var task: RecordTask? = null
}

class RecordTransferAmplitude {
    /**
     * A String id, unlike the Long recordTransferId the requests take.
     */
    @JvmField var recordTransferId: String? = null
    @JvmField var value: Int = 0
}

class RecordTransferFinishError {
    @JvmField var recordTransferId: String? = null
    @JvmField var errorCode: Int = 0
}

class RecordTransferRealTimeRecognizeStatus {
    @JvmField var phase: Int = 0
    @JvmField var status: Int = 0
    @JvmField var text: String? = null
    @JvmField var wavFileName: String? = null
}

/**
 * Adds no members; it is a distinct type that carries File's fields.
 */
class RecordTransferResult : File()

class RecordTransferStatus {
    @JvmField var recordTransferId: String? = null
    @JvmField var status: Int = 0
}

class RecordTransferTask {
    @JvmField var state: Int = 0
    @JvmField var userRecordDuration: Int = 0
    @JvmField var recordType: Int = 0
    @JvmField var transferType: Int = 0
    @JvmField var needTranslate: Boolean = false
    @JvmField var originalLanguage: String? = null
    @JvmField var targetLanguage: String? = null
    @JvmField var isStarting: Boolean = false
    @JvmField var isPausing: Boolean = false
    @JvmField var isResuming: Boolean = false
    /**
     * The four progress flags are independent Booleans beside the state Int, and nothing here
     * keeps at most one of them true.
     */
    @JvmField var isStoping: Boolean = false
    /**
     * The same String type as the asrId and recordId of GetRecordTransferRealTimeResultParams.
     */
    @JvmField var currentRealTimeAsrId: String? = null
    @JvmField var recordId: String? = null
}

class RecordTransferTaskParams {
    @JvmField var deviceId: String? = null
}

class RecordTransferTaskResponse {
    @JvmField var task: RecordTransferTask? = null
}

class RemoveRecordTransferResultParams {
    @JvmField var recordTransferId: Long = 0
}

class ResumeRecordRequest {
    @JvmField var deviceId: String? = null
}

class ResumeRecordTransferParams {
    @JvmField var deviceId: String? = null
}

class SaveRecordTransferRealTimeRecognizeResultParams {
    @JvmField var asrId: String? = null
    @JvmField var text: String? = null
    @JvmField var asr: String? = null
    @JvmField var translate: String? = null
}

class SaveRecordTransferRecognizeResultParams {
    @JvmField var recordTransferId: Long = 0
    @JvmField var text: String? = null
}

class SaveRecordTransferSummaryResultParams {
    @JvmField var recordTransferId: Long = 0
    @JvmField var text: String? = null
}

/**
 * No members; a detect request is marked by its type alone.
 */
class SoundDetectRequest

class SoundDetectResult {
    /**
     * One reading: frequency in hz, a channel and a level in db, all Ints.
     */
    @JvmField var hz: Int = 0
    @JvmField var channel: Int = 0
    @JvmField var db: Int = 0
}

class SoundGainsRequest {
    @JvmField var result: List<SoundDetectResult>? = null
    /**
     * result and scene are separate nullable lists; nothing here ties their lengths together.
     */
    @JvmField var scene: List<Int>? = null
}

class StopRecordRequest {
    @JvmField var deviceId: String? = null
}

class StopRecordTransferParams {
    @JvmField var deviceId: String? = null
}

class SwitchRecordChannelRequest {
    @JvmField var deviceId: String? = null
    /**
     * An Int, the same type as the recordChannel fields of both Config classes.
     */
    @JvmField var recordChannel: Int = 0
}

class TransferParams {
    @JvmField var fileId: Long = 0
    @JvmField var template: String? = null
    @JvmField var language: String? = null
}

class UpdateRecordTransferResultParams {
    /**
     * The same fields as FileUpdateParams, with recordTransferId in place of fileId, so a change
     * to one usually needs the same change in the other.
     */
    @JvmField var recordTransferId: Long = 0
    @JvmField var name: String? = null
    @JvmField var fileName: String? = null
    @JvmField var wavFileName: String? = null
    @JvmField var amplitudes: String? = null
    @JvmField var storageKey: String? = null
    @JvmField var directoryId: String? = null
    @JvmField var status: String? = null
    @JvmField var visit: String? = null
    @JvmField var remove: String? = null
    @JvmField var transfer: String? = null
}
