/*
 * Declares the plugin's operations as callback pairs. Each method returns nothing and ends with a
 * success callback and a failure callback. The success callback's ThingPluginResult is typed with
 * the payload a query returns, such as List<Directory> or Long, and is left raw for commands; the
 * failure callback is always the raw type. Every method but setup and stopDetect takes one request
 * bean first. File in these signatures is the bean class from the wildcard import, not
 * java.io.File.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.*;

import java.util.List;

/** The calls a mini-app page makes of the audio-detect plugin. */
public interface ITUniAudioDetectManagerSpec
{
    /**
     * The request carries only name, icon and color; the new directory's Long directoryId is not
     * part of it, and the success result is untyped.
     */
    void addDirectory(DirectoryCreateParams paramsDirectoryCreateParams, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void addFile(FileCreateParams paramsFileCreateParams, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Changes transfer for many files at once: each item pairs a fileId with a storageKey and an
     * Int transfer, whereas updateFile takes transfer as a String.
     */
    void batchUpdateTransfer(FileTransferParams fileTransfersParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Takes the same string filters as files but no paging or ordering fields, and returns only
     * the count.
     */
    void countFiles(CountFilesParams countFilesParam, ITUNIChannelCallback<ThingPluginResult<CountFilesResult>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * SoundDetectRequest has no members, so the call carries nothing beyond its type; stopDetect
     * has no request at all.
     */
    void detect(SoundDetectRequest detectRequest, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback);

    /**
     * orderBy and asc are both strings. Each returned Directory has a Long directoryId, which
     * FilesParams and CountFilesParams take back as a String.
     */
    void directories(DirectoriesParams directoriesParams, ITUNIChannelCallback<ThingPluginResult<List<Directory>>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Looks up one file by its Long fileId; ext.amplitudeMaxCount is an Int here but a String in
     * GetRecordTransferResultDetailParams.
     */
    void file(FileParams fileParams, ITUNIChannelCallback<ThingPluginResult<File>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Takes pageSize and a nullable Long lastFileId alongside string filters and ordering.
     */
    void files(FilesParams filesParams, ITUNIChannelCallback<ThingPluginResult<List<File>>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Takes RecordTaskRequest, the same deviceId-only bean that recordTask takes. The result's
     * sessionId is a Long, the same type that LoadFileRequest sends.
     */
    void getDeviceOfflineFileStatus(RecordTaskRequest request, ITUNIChannelCallback<ThingPluginResult<DeviceOfflineFileStatus>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * fileIds is a List<Long>, and the response's data is a list of string lists.
     */
    void getRecordTransferProcessStatus(GetRecordTransferProcessStatusParams getRecordTransferProcessStatusParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferProcessStatusResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Keyed by a Long fileId together with string recordId and asrId; RecordTransferTask has
     * recordId and currentRealTimeAsrId fields of the same type.
     */
    void getRecordTransferRealTimeResult(GetRecordTransferRealTimeResultParams getRecordTransferRealTimeResultParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferRealTimeResultResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Recognize and summary reads both take a recordTransferId and an Int from, and both return
     * their text as one data string.
     */
    void getRecordTransferRecognizeResult(GetRecordTransferRecognizeResultParams getRecordTransferRecognizeResultParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferRecognizeResultResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * RecordTransferResult adds nothing to File, so the detail carries exactly File's fields.
     */
    void getRecordTransferResultDetail(GetRecordTransferResultDetailParams getRecordTransferResultDetailParams, ITUNIChannelCallback<ThingPluginResult<RecordTransferResult>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Takes the same filters as files, but lastRecordTransferId is a String, while the detail,
     * remove and update requests take recordTransferId as a Long.
     */
    void getRecordTransferResultList(GetRecordTransferResultListParams getRecordTransferResultListParams, ITUNIChannelCallback<ThingPluginResult<List<RecordTransferResult>>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void getRecordTransferSummaryResult(GetRecordTransferSummaryResultParams getRecordTransferSummaryResultParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferSummaryResultResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Returns its template as one data string; deviceId and bizType are both strings.
     */
    void getRecordTransferTemplate(GetRecordTransferTemplateParams getRecordTransferTemplateParams, ITUNIChannelCallback<ThingPluginResult<getRecordTransferTemplateResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Succeeds with a Long; the request names a channel and a sessionId besides the device.
     */
    void loadOfflineFile(LoadFileRequest request, ITUNIChannelCallback<ThingPluginResult<Long>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Pause, resume and stop of a record each carry only a deviceId; start adds a Config.
     */
    void pauseRecord(PauseRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * The record-transfer pause, resume and stop likewise carry only a deviceId.
     */
    void pauseRecordTransfer(PauseRecordTransferParams pauseRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Takes a template and a language for a recordTransferId.
     */
    void processRecordTransferResult(ProcessRecordTransferResultParams processRecordTransferResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Sends a list of SoundDetectResult readings and a list of Int scene values.
     */
    void publishGains(SoundGainsRequest fittingBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback);

    /**
     * The returned RecordTask holds a state, a user record duration and a nullable recordType.
     */
    void recordTask(RecordTaskRequest request, ITUNIChannelCallback<ThingPluginResult<RecordTaskResult>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * The returned task reports its state Int together with four Boolean progress flags and the
     * record and ASR ids.
     */
    void recordTransferTask(RecordTransferTaskParams recordTransferTaskParam, ITUNIChannelCallback<ThingPluginResult<RecordTransferTaskResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void removeDirectory(DirectoryRemoveParams removeDirectoryParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void removeFile(FileRemoveParams removeFileParams, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Removes many files by a List<Long> of ids in one call; removeFile takes one Long.
     */
    void removeFileList(FileListRemoveParams fileListRemoveParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void removeRecordTransferResult(RemoveRecordTransferResultParams removeRecordTransferResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void resumeRecord(ResumeRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void resumeRecordTransfer(ResumeRecordTransferParams resumeRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Saved by asrId with text, asr and translate strings, not by recordTransferId.
     */
    void saveRecordTransferRealTimeRecognizeResult(SaveRecordTransferRealTimeRecognizeResultParams saveRecordTransferRealTimeRecognizeResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * The save calls write text back under the same Long recordTransferId that the matching read
     * takes.
     */
    void saveRecordTransferRecognizeResult(SaveRecordTransferRecognizeResultParams saveRecordTransferRecognizeResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void saveRecordTransferSummaryResult(SaveRecordTransferSummaryResultParams saveRecordTransferSummaryResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Takes no request, only the callback pair.
     */
    void setup(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback);

    void startRecord(StartRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Its Config carries transfer, translation, f2f channel and TTS settings beyond the four
     * record fields.
     */
    void startRecordTransfer(StartRecordTransferParams startRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void stopDetect(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback);

    void stopRecord(StopRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void stopRecordTransfer(StopRecordTransferParams stopRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Carries the deviceId and the new Int recordChannel.
     */
    void switchRecordChannel(SwitchRecordChannelRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Keyed by fileId, while processRecordTransferResult takes the same template and language pair
     * keyed by recordTransferId.
     */
    void transfer(TransferParams transferParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback);

    void updateDirectory(DirectoryUpdateParams directoryUpdateParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    void updateFile(FileUpdateParams fileUpdateParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);

    /**
     * Takes the same fields as updateFile, with recordTransferId in place of fileId.
     */
    void updateRecordTransferResult(UpdateRecordTransferResultParams updateRecordTransferResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback);
}
