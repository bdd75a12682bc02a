/*
 * Connects a UNI container to recording, transcription, offline-file and record-database services.
 * Each service is fetched on every call through MicroContext.a, using the service's class name.
 * Most public methods follow one path: check the required id, end with UNDEFINED_MODULE when the
 * lookup returns null, copy the plugin bean into the service's parameter type, then route the
 * service's onError and onSuccess to the container's two callbacks. Recording progress comes back
 * through the one shared recordListener, which turns each callback into a plugin bean and posts it
 * on TUNIEventBus under a name prefixed "TUniAudioDetectManager.". Sound-pressure data is fetched
 * in setup and falls back to built-in per-ear tables.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.earphone.enhance.api.AbsAIFileDownloadService;
import com.calverex.smart.earphone.enhance.api.AbsRecordDbManagerService;
import com.calverex.smart.earphone.enhance.api.AbsRecordService;
import com.calverex.smart.earphone.enhance.api.AbsTransferService;
import com.calverex.smart.earphone.enhance.api.bean.CountFilesParam;
import com.calverex.smart.earphone.enhance.api.bean.DirectoriesParam;
import com.calverex.smart.earphone.enhance.api.bean.DirectoryCreateParam;
import com.calverex.smart.earphone.enhance.api.bean.DirectoryResult;
import com.calverex.smart.earphone.enhance.api.bean.DirectoryUpdateParam;
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam;
import com.calverex.smart.earphone.enhance.api.bean.FileTransferItem;
import com.calverex.smart.earphone.enhance.api.bean.FileUpdateParam;
import com.calverex.smart.earphone.enhance.api.bean.FilesParam;
import com.calverex.smart.earphone.enhance.api.bean.RecordParams;
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean;
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferRealTimeResult;
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean;
import com.calverex.smart.earphone.enhance.api.listener.IOfflineFilesProgress;
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack;
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.AdjustmentData;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.Amplitude;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.CountFilesParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.CountFilesResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DeviceOfflineFileStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoriesParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.Directory;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryCreateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryRemoveParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryUpdateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.File;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileCreateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileDigest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileListRemoveParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileRemoveParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileUpdateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FilesParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferProcessStatusParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferProcessStatusResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRealTimeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRealTimeResultResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRecognizeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRecognizeResultResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferResultDetailParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferResultListParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferSummaryResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferSummaryResultResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferTemplateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.LoadFileRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.OfflineFilesResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PauseRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PauseRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.ProcessRecordTransferResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordFinishError;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTask;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTaskRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTaskResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferAmplitude;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferFinishError;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferRealTimeRecognizeStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferTask;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferTaskParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferTaskResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RemoveRecordTransferResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.ResumeRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.ResumeRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SaveRecordTransferRealTimeRecognizeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SaveRecordTransferRecognizeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SaveRecordTransferSummaryResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SoundDetectRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SoundDetectResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SoundGainsRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SoundPressureData;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StartRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StartRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StopRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StopRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SwitchRecordChannelRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.UpdateRecordTransferResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.getRecordTransferTemplateResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.business.AudioDetectBusiness;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.ClassSwitchUtil;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.SystemUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 声音检测实现类，播放补偿值/检测音量
 */
public class TUniAudioDetectManager extends ThingBaseUniPlugin implements ITUniAudioDetectManagerSpec
{
    private static final String TAG = "TUniAudioDetectManager";
    private static final int LEFT_CHANNEL = 1;
    private static final String[] DEFAULT_MPO = new String[]{"115.0", "115.0", "116.0", "118.0", "115.0", "115.0", "118.0", "117.0", "115.0", "120.0", "120.0", "120.0"};
    private static final String[] DEFAULT_MPI = new String[]{"120.0", "120.0", "120.0", "120.0", "120.0", "120.0", "120.0", "120.0", "120.0", "120.0", "120.0", "120.0"};
    private volatile IThingHomePlugin mThingHomePlugin;
    /**
     * Created with the manager and reused across calls. setup sends its sound-pressure request
     * through this object, keyed by Build.MODEL and the value of SystemUtil.c().
     */
    private volatile AudioDetectBusiness mBusiness = new AudioDetectBusiness();

    /**
     * Fallback right-ear table. Keys are frequencies in Hz written as plain strings; values are
     * decimal strings. getDefaultSoundPressureData puts it on the right side whenever setup has no
     * usable server data. Keys must keep the "" + number form, because lookups elsewhere in this
     * class build keys that way: "1000" matches, but "1000.0" would not.
     */
    private static final Map<String, String> DEFAULT_RIGHT = new HashMap<String, String>()
    {
        {
            put("250", "-6.2");
            put("500", "-8.8");
            put("1000", "-8.7");
            put("2000", "-5.5");
            put("4000", "-4.3");
            put("8000", "-11");
        }
    };
    /**
     * Left-ear counterpart of DEFAULT_RIGHT. It uses the same six frequency keys, 250 through
     * 8000, and only the values differ, so both sides answer to one key set.
     */
    private static final Map<String, String> DEFAULT_LEFT = new HashMap<String, String>()
    {
        {
            put("250", "-0.5");
            put("500", "-3.8");
            put("1000", "-3.5");
            put("2000", "-5.5");
            put("4000", "-0.7");
            put("8000", "-11.3");
        }
    };
    private static final int[] FREQUENCY = new int[]{500, 1000, 2000, 4000};
    /**
     * Stays null until one of setup's getSoundPressure callbacks runs. After either callback it
     * holds the server's data or a fresh default object from getDefaultSoundPressureData.
     */
    private SoundPressureData mSoundPressureData;
    private final AtomicBoolean mIsStartDetect = new AtomicBoolean(false);
    private volatile IThingBleManager mIThingBleManager;

    /**
     * The context goes to ThingBaseUniPlugin. The on...Event methods below read it back through
     * getUniContext() and skip publishing when that returns null.
     */
    public TUniAudioDetectManager(TUNIContext mUniContext)
    {
        super(mUniContext);
    }


    /**
     * Builds a new SoundPressureData on each call and fills its left and right sides from
     * DEFAULT_LEFT and DEFAULT_RIGHT. setup calls it when the request fails, and when a successful
     * answer carries no right-side data.
     */
    private SoundPressureData getDefaultSoundPressureData()
    {
        SoundPressureData data = new SoundPressureData();
        data.setLeft(DEFAULT_LEFT);
        data.setRight(DEFAULT_RIGHT);
        return data;
    }

    private byte[] getFittingData(List<Integer> scene)
    {
        scene.size();
        byte[] res = new byte[2177];
        return res;
    }

    /**
     * Copies six fields (fileId, fileName, fileType, progress, timeStamp, fileDuring) from the
     * service bean into the plugin FileDigest fields of the same names. The argument must be
     * non-null, because the first read dereferences it.
     */
    private FileDigest transformFileDigest(com.calverex.smart.earphone.enhance.api.bean.FileDigest fileDigest)
    {
        FileDigest digest = new FileDigest();
        digest.fileId = fileDigest.fileId;
        digest.fileName = fileDigest.fileName;
        digest.fileType = fileDigest.fileType;
        digest.progress = fileDigest.progress;
        digest.timeStamp = fileDigest.timeStamp;
        digest.fileDuring = fileDigest.fileDuring;
        return digest;
    }

    /**
     * Converts the download service's status into the plugin bean that getDeviceOfflineFileStatus
     * returns. The input, its response and response.curFile must be non-null. The three digest
     * lists must also be non-null, since each is walked with for-each; an empty list simply yields
     * an empty list.
     */
    private DeviceOfflineFileStatus transformFileStatusData(com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus deviceOfflineFileStatus)
    {
        DeviceOfflineFileStatus status = new DeviceOfflineFileStatus();
        status.status = deviceOfflineFileStatus.status;
        status.sessionId = deviceOfflineFileStatus.sessionId;
        // The new OfflineFilesResponse is filled field by field, and only channel, speed, total
        // and size are copied. error, index and sync keep their defaults here; only the progress
        // path in loadOfflineFile sets them.
        status.response = new OfflineFilesResponse();
        status.response.channel = deviceOfflineFileStatus.response.channel;
        status.response.speed = deviceOfflineFileStatus.response.speed;
        status.response.total = deviceOfflineFileStatus.response.total;
        status.response.size = deviceOfflineFileStatus.response.size;

        // The current file is converted through transformFileDigest, so the plugin bean never
        // shares the service's digest object.
        status.response.curFile = transformFileDigest(deviceOfflineFileStatus.response.curFile);
        // The waiting, transform and succeeded lists are each rebuilt in source order, with one
        // converted digest per entry. For example, a source list of three digests gives a new list
        // of three plugin digests in the same order.
        List<FileDigest> waitingFiles = new ArrayList<>();
        for (com.calverex.smart.earphone.enhance.api.bean.FileDigest digest :
                deviceOfflineFileStatus.response.files_waiting)
        {
            waitingFiles.add(transformFileDigest(digest));
        }
        status.response.files_waiting = waitingFiles;
        List<FileDigest> transformFiles = new ArrayList<>();
        for (com.calverex.smart.earphone.enhance.api.bean.FileDigest digest :
                deviceOfflineFileStatus.response.files_transform)
        {
            transformFiles.add(transformFileDigest(digest));
        }
        status.response.files_transform = transformFiles;
        List<FileDigest> successedFiles = new ArrayList<>();
        for (com.calverex.smart.earphone.enhance.api.bean.FileDigest digest :
                deviceOfflineFileStatus.response.files_successed)
        {
            successedFiles.add(transformFileDigest(digest));
        }
        status.response.files_successed = successedFiles;
        return status;
    }

    /**
     * 添加目录
     *
     * @param paramsDirectoryCreateParams 参数集合
     * @param uniSuccCalback              返回成功
     * @param uniErrorCallback            返回失败
     */
    @Override
    public void addDirectory(@NonNull DirectoryCreateParams paramsDirectoryCreateParams, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        // The database service is looked up on every call rather than held in a field. When the
        // lookup returns null, the call ends here with UNDEFINED_MODULE and no request field is
        // read.
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Only name, icon and color reach the create parameter. None of them is checked, so null
        // values are passed on as they are.
        DirectoryCreateParam directoryCreateParam = new DirectoryCreateParam();
        directoryCreateParam.name = paramsDirectoryCreateParams.name;
        directoryCreateParam.icon = paramsDirectoryCreateParams.icon;
        directoryCreateParam.color = paramsDirectoryCreateParams.color;
        // s0 receives the create parameter and a callback. onError forwards the service's code and
        // message, under METHOD_UNKNOWN, to TUNIResultUtil.e. onSuccess hands the success callback
        // to TUNIResultUtil.g with no result object.
        mDbManagerService.s0(directoryCreateParam, new IResultCallback()
        {
            /**
             * 错误回调
             * @param code 错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    /**
     * 添加文件
     *
     * @param paramsFileCreateParams 参数集合
     * @param uniSuccCalback         返回成功
     * @param uniErrorCallback       返回失败
     */
    @Override
    public void addFile(@NonNull FileCreateParams paramsFileCreateParams, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // No request field is checked before the lookup. Every value, including deviceUniqueId,
        // goes to the service unvalidated.
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Positional constructor. The twelve request fields fill the leading slots in order, from
        // deviceUniqueId to source, and the six trailing slots are passed as null. A change to the
        // constructor's argument order would misplace values of matching types without any compile
        // error.
        FileCreateParam params = new FileCreateParam(paramsFileCreateParams.deviceUniqueId,
                paramsFileCreateParams.name, paramsFileCreateParams.recordTime, paramsFileCreateParams.duration,
                paramsFileCreateParams.recordType, paramsFileCreateParams.audioFormat, paramsFileCreateParams.deviceId,
                paramsFileCreateParams.fileName, paramsFileCreateParams.wavFileName, paramsFileCreateParams.amplitudes,
                paramsFileCreateParams.status, paramsFileCreateParams.source, null, null, null,
                null, null, null);
        // t0 receives the built parameter. Its onSuccess carries no data, so the container learns
        // only that the call completed, not any id for the new file.
        mDbManagerService.t0(params, new IResultCallback()
        {
            /**
             * 错误回调
             * @param code 错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    /**
     * 批量更新本地文件的云端存储key以及云端同步状态
     *
     * @param fileTransfersParam 参数集合
     * @param uniSuccCalback     返回成功
     * @param uniErrorCallback   返回失败
     */
    @Override
    public void batchUpdateTransfer(@NonNull FileTransferParams fileTransfersParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Logs the raw request list before conversion and the converted list after it, so both
        // forms of one call appear in the log.
        L.i(TAG, "batchUpdateTransfer request:" + fileTransfersParam.files);
        // files must be non-null, because size() is called on it directly. An empty list is not
        // rejected; u0 then receives an empty list.
        List<FileTransferItem> paramList = new ArrayList<>();
        for (int i = 0; i < fileTransfersParam.files.size(); i++)
        {
            FileTransferItem item = new FileTransferItem();
            // ClassSwitchUtil.copyFields fills each new FileTransferItem from the matching request
            // entry. Order is kept, so entry i of the request becomes entry i of paramList.
            ClassSwitchUtil.copyFields(fileTransfersParam.files.get(i), item);
            paramList.add(item);
        }
        L.i(TAG, "batchUpdateTransfer paramList:" + paramList);
        // u0 takes the whole converted list in one call. The error path reports METHOD_UNKNOWN
        // with the service's code and also logs the message. The success path logs after handing
        // the success callback to TUNIResultUtil.g.
        mDbManagerService.u0(paramList, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
                L.e(TAG, "batchUpdateTransfer onError:" + error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
                L.i(TAG, "batchUpdateTransfer onSuccess");
            }
        });
    }

    /**
     * 统计文件数量
     *
     * @param countFilesParam 参数集合
     * @param uniSuccCalback  返回成功
     * @param uniErrorCallback 返回失败
     */
    @Override
    public void countFiles(@NonNull CountFilesParams countFilesParam, ITUNIChannelCallback<ThingPluginResult<CountFilesResult>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // The constructor takes deviceId in its fourth slot and null everywhere else. The four
        // optional filters below are applied only when the request carries them, so a null leaves
        // that filter unset rather than zero or false.
        CountFilesParam countFilesParams = new CountFilesParam(null, null, null, countFilesParam.deviceId, null);
        if(countFilesParam.directoryId != null)
        {
            // The service expects a Long directory id, Integer record type and source, and a
            // Boolean remove flag. The valueOf calls convert each present request value to that
            // type.
            countFilesParams.setDirectoryId(Long.valueOf(countFilesParam.directoryId));
        }
        if(countFilesParam.recordType != null)
        {
            countFilesParams.setRecordType(Integer.valueOf(countFilesParam.recordType));
        }
        if(countFilesParam.remove != null)
        {
            countFilesParams.setRemove(Boolean.valueOf(countFilesParam.remove));
        }
        if(countFilesParam.source != null)
        {
            countFilesParams.setSource(Integer.valueOf(countFilesParam.source));
        }
        // v0 answers with an Integer count. The extra response value given to onError is ignored.
        // onSuccess wraps the count in a CountFilesResult, so the container receives an object
        // rather than a bare number.
        mDbManagerService.v0(countFilesParams, new IRecordCallBack<Integer>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, Integer response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(Integer response)
            {
                CountFilesResult result = new CountFilesResult();
                result.count = response;
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    /**
     * 发送补偿值给设备
     *
     * @param audiometryData
     * @param adjustmentData
     * @param deviceId
     */
    private void sendCompensationData(SoundGainsRequest audiometryData, AdjustmentData adjustmentData, String deviceId, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback)
    {
        setAudiometryData(audiometryData.result);
        if (adjustmentData == null || adjustmentData.MPI == null || adjustmentData.MPI.size() == 0)
        {//使用默认值
            setMPOAndMPI(Arrays.asList(DEFAULT_MPO), Arrays.asList(DEFAULT_MPI));
        }
        else
        {
            setMPOAndMPI(new ArrayList<>(adjustmentData.getMPO().values()), new ArrayList<>(adjustmentData.getMPI().values()));
        }
        byte[] data = getFittingData(audiometryData.scene);
        FileTransferInfo info = new FileTransferInfo.Builder().setFileId(1)
                .setData(data)
                .setFileIdentifier("gaincompensation_data")
                .setFileVersion(1)
                .build();
        mIThingBleManager.postFileTransfer(deviceId, info, new ActionProgressResponse<Boolean>()
        {
            @Override
            public void onProgress(int progress)
            {
                Map<String, Object> map = new HashMap<>();
                map.put("progress", progress);
                map.put("devId", deviceId);
                onPublishGainsProgress(map);
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                L.e(TAG, "postFileTransfer onFailure code:" + errorCode + ", msg:" + errorMsg);
                if (failedCallback != null)
                {
                    failedCallback.a(errorMsg);
                }
            }

            @Override
            public void onSuccess(Boolean isSuccess)
            {
                L.i(TAG, "postFileTransfer onSuccess");
                if (successCallback != null)
                {
                    successCallback.a("success");
                }

            }
        });
    }

    private void setAudiometryData(List<SoundDetectResult> result)
    {
        int[] data = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        int channel, index, value;
        for (SoundDetectResult audiometry : result)
        {
            index = -1;
            switch (audiometry.hz)
            {
                case 500:
                    index = 0;
                    break;
                case 1000:
                    index = 1;
                    break;
                case 2000:
                    index = 2;
                    break;
                case 4000:
                    index = 3;
                    break;
            }
            if (index >= 0)
            {
                channel = audiometry.channel;
                value = audiometry.db;
                if (channel != LEFT_CHANNEL)
                {
                    index += 4;
                }
                data[index] = value;
            }
        }
    }

    private void setMPOAndMPI(List<String> mpo, List<String> mpi)
    {
        double[] dMpo = new double[mpo.size()];
        double[] dMpi = new double[mpi.size()];
        for (int i = 0; i < mpo.size(); i++)
        {
            dMpo[i] = Double.parseDouble(mpo.get(i));
        }
        for (int i = 0; i < mpi.size(); i++)
        {
            dMpi[i] = Double.parseDouble(mpi.get(i));
        }
    }

    /**
     * 根据耳机得出的检测数据(left、right)设置检测值(SPK Adjust)
     */
    private void setSpkAdjust(ITUNIChannelCallback<ThingPluginResult> failedCallback)
    {
        double[] left = new double[FREQUENCY.length];
        double[] right = new double[FREQUENCY.length];
        for (int i = 0; i < FREQUENCY.length; i++)
        {
            String leftStr = mSoundPressureData.left.get("" + FREQUENCY[i]);
            if (TextUtils.isEmpty(leftStr))
            {
                L.e(TAG, "no value found for frequency:" + FREQUENCY[i] + " in left");
                if (failedCallback != null)
                {
                    failedCallback.a("no value found for frequency:" + FREQUENCY[i] + " in left");
                }
                return;
            }
            String rightString = mSoundPressureData.right.get("" + FREQUENCY[i]);
            if (TextUtils.isEmpty(rightString))
            {
                L.e(TAG, "no value found for frequency:" + FREQUENCY[i] + " in right");
                if (failedCallback != null)
                {
                    failedCallback.a("no value found for frequency:" + FREQUENCY[i] + " in right");
                }
                return;
            }
            left[i] = Double.parseDouble(leftStr);
            right[i] = Double.parseDouble(rightString);
        }
    }

    /**
     * 执行检测
     *
     * @param detectRequest   检测请求参数
     * @param successCallback
     * @param failedCallback
     */
    @Override
    @WorkerThread
    public void detect(@NonNull SoundDetectRequest detectRequest, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback)
    {
        L.i(TAG, "detect request:" + JSON.toJSONString(detectRequest));
        if (failedCallback != null)
        {
            failedCallback.a("running");
        }
    }

    /**
     * 目录查询列表
     *
     * @param directoriesParams   参数集合
     * @param uniSuccCalback     返回成功
     * @param uniErrorCallback   返回失败
     */
    @Override
    public void directories(@NonNull DirectoriesParams directoriesParams, ITUNIChannelCallback<ThingPluginResult<List<Directory>>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Only sort field and direction are passed. Both start unset in DirectoriesParam and are
        // filled only when the request gives them, so an empty request sends neither.
        DirectoriesParam directoriesParam = new DirectoriesParam();
        if(directoriesParams.orderBy != null)
        {
            directoriesParam.orderBy = Integer.valueOf(directoriesParams.orderBy);
        }
        if(directoriesParams.asc != null)
        {
            directoriesParam.asc = Integer.valueOf(directoriesParams.asc);
        }
        // w0 answers with DirectoryResult entries, which onSuccess converts one by one. The
        // response list handed to onError is not used.
        mDbManagerService.w0(directoriesParam, new IRecordCallBack<List<DirectoryResult>>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, List<DirectoryResult> response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(List<DirectoryResult> response)
            {
                // Each entry gets a fresh Directory, which is passed with it to ClassSwitchUtil.copyFields.
                // response must be non-null; the order is kept, and an empty response gives an
                // empty list.
                List<Directory> tempList = new ArrayList<>();
                for (int i = 0; i < response.size(); i++)
                {
                    Directory directory = new Directory();
                    ClassSwitchUtil.copyFields(response.get(i), directory);
                    tempList.add(directory);
                }
                TUNIResultUtil.h(uniSuccCalback, tempList);
            }
        });
    }

    /**
     * 文件查询详情
     *
     * @param fileParams   参数集合
     * @param uniSuccCalback     返回成功
     * @param uniErrorCallback   返回失败
     */
    @Override
    public void file(@NonNull FileParams fileParams, ITUNIChannelCallback<ThingPluginResult<File>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // A fileId of 0 counts as missing and is rejected before the service lookup, so no
        // database call is made for it.
        if (fileParams.fileId == 0)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // amplitudeMaxCount stays 0 when ext is absent. getRecordTransferResultDetail makes the
        // same y0 call but reads the count from a string field instead.
        int amplitudeMaxCount = 0;
        if (fileParams.ext != null)
        {
            amplitudeMaxCount = fileParams.ext.amplitudeMaxCount;
        }
        mDbManagerService.y0(fileParams.fileId, amplitudeMaxCount, new IRecordCallBack<RecordTransferResultBean>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, RecordTransferResultBean response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(RecordTransferResultBean response)
            {
                // The bean is copied into a RecordTransferResult. files() adds that type to a
                // List<File>, which shows it is a File, so the single-file query and the
                // record-transfer detail share one result shape.
                RecordTransferResult result = new RecordTransferResult();
                ClassSwitchUtil.copyFields(response, result);
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    /**
     * 文件查询列表
     *
     * @param filesParams     参数集合
     * @param uniSuccCalback  返回成功
     * @param uniErrorCallback 返回失败
     */
    @Override
    public void files(@NonNull FilesParams filesParams, ITUNIChannelCallback<ThingPluginResult<List<File>>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        // Unlike the methods above, a failed lookup here goes through TUNIResultUtil.d and adds
        // the message "can't get dbManagerService".
        if (mDbManagerService == null)
        {
            TUNIResultUtil.d(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // Positional constructor: deviceId fills the third slot and pageSize the last. Every other
        // slot starts null, and the setters below fill only the values the request provides.
        FilesParam filesParam = new FilesParam(null, null, filesParams.deviceId, null, null, null, null, null, null, filesParams.pageSize);
        if(filesParams.directoryId != null)
        {
            filesParam.setDirectoryId(Long.valueOf(filesParams.directoryId));
        }
        if(filesParams.recordType != null)
        {
            filesParam.setRecordType(Integer.valueOf(filesParams.recordType));
        }
        if(filesParams.transfer != null)
        {
            filesParam.setTransfer(Integer.valueOf(filesParams.transfer));
        }
        if(filesParams.source != null)
        {
            filesParam.setSource(Integer.valueOf(filesParams.source));
        }
        if(filesParams.remove != null)
        {
            filesParam.setRemove(Boolean.valueOf(filesParams.remove));
        }
        if(filesParams.orderBy != null)
        {
            filesParam.setOrderBy(Integer.valueOf(filesParams.orderBy));
        }
        if(filesParams.asc != null)
        {
            filesParam.setAsc(Integer.valueOf(filesParams.asc));
        }
        if(filesParams.lastFileId != null)
        {
            // Math.toIntExact narrows the Long cursor to int and throws ArithmeticException when
            // the value is out of int range. For example, 3000000000 fails here, before x0 is
            // called.
            filesParam.setLastFileId(Math.toIntExact(filesParams.lastFileId));
        }
        // x0 is the same list query that getRecordTransferResultList uses. Here each
        // RecordTransferResultBean is copied into a RecordTransferResult and added to a
        // List<File>, keeping the service's order.
        mDbManagerService.x0(filesParam, new IRecordCallBack<List<RecordTransferResultBean>>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, List<RecordTransferResultBean> response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(List<RecordTransferResultBean> response)
            {
                List<File> filesResult = new ArrayList<>();
                for (int i = 0; i < response.size(); i++)
                {
                    RecordTransferResult item = new RecordTransferResult();
                    ClassSwitchUtil.copyFields(response.get(i), item);
                    filesResult.add(item);
                }
                TUNIResultUtil.h(uniSuccCalback, filesResult);
            }
        });
    }

    @Override
    public void getDeviceOfflineFileStatus(@NonNull RecordTaskRequest request, ITUNIChannelCallback<ThingPluginResult<DeviceOfflineFileStatus>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // TextUtils.isEmpty is true for both null and "", so either value is rejected with
        // LACK_OF_PARAM before the download service is looked up.
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsAIFileDownloadService aiFileDownloadService = MicroContext.a(AbsAIFileDownloadService.class.getName());
        if (aiFileDownloadService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // s0 on the download service answers with that service's own DeviceOfflineFileStatus type.
        // onSuccess converts it through transformFileStatusData, so the response must meet that
        // method's non-null requirements for curFile and the three lists.
        aiFileDownloadService.s0(request.deviceId, new IRecordCallBack<com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus response)
            {
                DeviceOfflineFileStatus result = transformFileStatusData(response);
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    @Override
    public void getRecordTransferProcessStatus(@NonNull GetRecordTransferProcessStatusParams getRecordTransferProcessStatusParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferProcessStatusResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // No request field is checked here. deviceId and fileIds go straight to t0 even when null
        // or empty.
        AbsTransferService mTransferService = MicroContext.a(AbsTransferService.class.getName());
        if (mTransferService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // t0 answers with a list of string lists. The list is placed in result.data unchanged, so
        // the container sees the service's nested structure as it is.
        mTransferService.t0(getRecordTransferProcessStatusParams.deviceId, getRecordTransferProcessStatusParams.fileIds, new IRecordCallBack<ArrayList<List<String>>>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, ArrayList<List<String>> response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(ArrayList<List<String>> response)
            {
                GetRecordTransferProcessStatusResponse result = new GetRecordTransferProcessStatusResponse();
                result.data = response;
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    @Override
    public void getRecordTransferRealTimeResult(@NonNull GetRecordTransferRealTimeResultParams getRecordTransferRealTimeResultParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferRealTimeResultResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.d(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // z0 takes fileId, recordId and asrId together. The returned list is passed on as items
        // without copying or conversion.
        mDbManagerService.z0(getRecordTransferRealTimeResultParams.fileId, getRecordTransferRealTimeResultParams.recordId, getRecordTransferRealTimeResultParams.asrId, new IRecordCallBack<List<RecordTransferRealTimeResult>>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, List<RecordTransferRealTimeResult> response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(List<RecordTransferRealTimeResult> response)
            {
                GetRecordTransferRealTimeResultResponse result = new GetRecordTransferRealTimeResultResponse();
                result.items = response;
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    @Override
    public void getRecordTransferRecognizeResult(@NonNull GetRecordTransferRecognizeResultParams getRecordTransferRecognizeResultParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferRecognizeResultResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // Unlike getRecordTransferResultDetail, no id check is made before the transfer service
        // lookup.
        AbsTransferService mTransferService = MicroContext.a(AbsTransferService.class.getName());
        if (mTransferService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // s0 on the transfer service takes recordTransferId and from, and answers with a single
        // string that becomes result.data.
        mTransferService.s0(getRecordTransferRecognizeResultParams.recordTransferId, getRecordTransferRecognizeResultParams.from, new IRecordCallBack<String>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, String response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(String response)
            {
                GetRecordTransferRecognizeResultResponse result = new GetRecordTransferRecognizeResultResponse();
                result.data = response;
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    @Override
    public void getRecordTransferResultDetail(@NonNull GetRecordTransferResultDetailParams getRecordTransferResultDetailParams, ITUNIChannelCallback<ThingPluginResult<RecordTransferResult>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // A recordTransferId of 0 counts as missing and ends the call with LACK_OF_PARAM before
        // any lookup.
        if (getRecordTransferResultDetailParams.recordTransferId == 0)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        int amplitudeMaxCount = 0;
        if (getRecordTransferResultDetailParams.amplitudeMaxCount != null)
        {
            // amplitudeMaxCount arrives as a string and is parsed with Integer.parseInt. "200"
            // becomes 200 and null leaves 0. A non-numeric value such as "all" throws
            // NumberFormatException before y0 runs.
            amplitudeMaxCount = Integer.parseInt(getRecordTransferResultDetailParams.amplitudeMaxCount);
        }
        // y0 is the same lookup that file() uses, with the record-transfer id in place of the file
        // id.
        mDbManagerService.y0(getRecordTransferResultDetailParams.recordTransferId, amplitudeMaxCount, new IRecordCallBack<RecordTransferResultBean>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, RecordTransferResultBean response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(RecordTransferResultBean response)
            {
                RecordTransferResult result =  new RecordTransferResult();
                ClassSwitchUtil.copyFields(response, result);
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    @Override
    public void getRecordTransferResultList(@NonNull GetRecordTransferResultListParams getRecordTransferResultListParams, ITUNIChannelCallback<ThingPluginResult<List<RecordTransferResult>>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.d(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // Built like the FilesParam in files(): deviceId third, pageSize last, and null elsewhere
        // until the optional setters run.
        FilesParam filesParams = new FilesParam(null, null, getRecordTransferResultListParams.deviceId, null,
                null, null, null, null, null, getRecordTransferResultListParams.pageSize);
        if(getRecordTransferResultListParams.directoryId != null)
        {
            filesParams.setDirectoryId(Long.valueOf(getRecordTransferResultListParams.directoryId));
        }
        if(getRecordTransferResultListParams.recordType != null)
        {
            filesParams.setRecordType(Integer.valueOf(getRecordTransferResultListParams.recordType));
        }
        if(getRecordTransferResultListParams.transfer != null)
        {
            filesParams.setTransfer(Integer.valueOf(getRecordTransferResultListParams.transfer));
        }
        if(getRecordTransferResultListParams.source != null)
        {
            filesParams.setSource(Integer.valueOf(getRecordTransferResultListParams.source));
        }
        if(getRecordTransferResultListParams.remove != null)
        {
            filesParams.setRemove(Boolean.valueOf(getRecordTransferResultListParams.remove));
        }
        if(getRecordTransferResultListParams.orderBy != null)
        {
            filesParams.setOrderBy(Integer.valueOf(getRecordTransferResultListParams.orderBy));
        }
        if(getRecordTransferResultListParams.asc != null)
        {
            filesParams.setAsc(Integer.valueOf(getRecordTransferResultListParams.asc));
        }
        if(getRecordTransferResultListParams.lastRecordTransferId != null)
        {
            // The paging cursor here is lastRecordTransferId. It is written into the same
            // lastFileId slot that files() fills, but converted with Integer.valueOf rather than
            // Math.toIntExact.
            filesParams.setLastFileId(Integer.valueOf(getRecordTransferResultListParams.lastRecordTransferId));
        }
        mDbManagerService.x0(filesParams, new IRecordCallBack<List<RecordTransferResultBean>>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, List<RecordTransferResultBean> response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(List<RecordTransferResultBean> response)
            {
                // Results are collected as List<RecordTransferResult> to match this method's
                // declared callback type. Conversion and order are the same as in files().
                List<RecordTransferResult> results = new ArrayList<>();
                for(int i = 0; i < response.size(); i++)
                {
                    RecordTransferResult item = new RecordTransferResult();
                    ClassSwitchUtil.copyFields(response.get(i), item);
                    results.add(item);
                }
                TUNIResultUtil.h(uniSuccCalback, results);
            }
        });
    }

    @Override
    public void getRecordTransferSummaryResult(@NonNull GetRecordTransferSummaryResultParams getRecordTransferSummaryResultParams, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferSummaryResultResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        AbsTransferService mTransferService = MicroContext.a(AbsTransferService.class.getName());
        if (mTransferService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // u0 takes recordTransferId and from, like the recognize query, and its string answer
        // becomes result.data.
        mTransferService.u0(getRecordTransferSummaryResultParams.recordTransferId, getRecordTransferSummaryResultParams.from, new IRecordCallBack<String>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, String response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(String response)
            {
                GetRecordTransferSummaryResultResponse result = new GetRecordTransferSummaryResultResponse();
                result.data = response;
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    @Override
    public void getRecordTransferTemplate(@NonNull GetRecordTransferTemplateParams getRecordTransferTemplateParams, ITUNIChannelCallback<ThingPluginResult<getRecordTransferTemplateResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        AbsTransferService mTransferService = MicroContext.a(AbsTransferService.class.getName());
        if (mTransferService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // v0 takes deviceId and bizType. The template string is wrapped in
        // getRecordTransferTemplateResponse, whose lower-case class name must be written exactly
        // as imported.
        mTransferService.v0(getRecordTransferTemplateParams.deviceId, getRecordTransferTemplateParams.bizType, new IRecordCallBack<String>()
        {
            /**
             * 错误
             *
             * @param code
             * @param error
             * @param response
             */
            @Override
            public void onError(String code, String error, String response)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            /**
             * 成功
             *
             * @param response
             */
            @Override
            public void onSuccess(String response)
            {
                getRecordTransferTemplateResponse result = new getRecordTransferTemplateResponse();
                result.data = response;
                TUNIResultUtil.h(uniSuccCalback, result);
            }
        });
    }

    @Override
    public void loadOfflineFile(@NonNull LoadFileRequest request, ITUNIChannelCallback<ThingPluginResult<Long>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsAIFileDownloadService aiFileDownloadService = MicroContext.a(AbsAIFileDownloadService.class.getName());
        if (aiFileDownloadService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // t0 takes deviceId, channel and sessionId and reports through three callbacks. onSuccess
        // and onError go to the container callbacks. onProgressUpdate publishes a bus event
        // instead of touching either container callback.
        aiFileDownloadService.t0(request.deviceId, request.channel, request.sessionId, new IOfflineFilesProgress()
        {
            @Override
            public void onSuccess(long l)
            {
                // The long value from the service is handed on unchanged as the call's result.
                TUNIResultUtil.h(uniSuccCalback, l);
            }

            @Override
            public void onError(String errorCode, String errorMsg)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMsg);
            }

            @Override
            public void onProgressUpdate(long sessionId, int total, int index, boolean sync, int speed, String error)
            {
                // Each progress call builds a new status holding the sessionId and five progress
                // values. channel, size, curFile and the file lists stay unset, unlike the status
                // built by transformFileStatusData.
                DeviceOfflineFileStatus deviceOfflineFileStatus = new DeviceOfflineFileStatus();
                deviceOfflineFileStatus.sessionId = sessionId;
                OfflineFilesResponse offlineFilesResponse = new OfflineFilesResponse();
                offlineFilesResponse.error = error;
                offlineFilesResponse.total = total;
                offlineFilesResponse.index = index;
                offlineFilesResponse.sync = sync;
                offlineFilesResponse.speed = speed;
                deviceOfflineFileStatus.response = offlineFilesResponse;
                // Progress goes out only as the onOfflineFilesProgressEvent bus event, so the
                // container must listen for that event to see it.
                onOfflineFilesProgressEvent(deviceOfflineFileStatus);
            }
        });
    }

    /**
     * Only delegates to the parent; this class adds no teardown of its own.
     */
    @Override
    public void onContainerDestroy()
    {
        super.onContainerDestroy();
    }

    /**
     * Posts fileStatus under "TUniAudioDetectManager.onOfflineFilesProgressEvent". When
     * getUniContext() returns null the event is dropped without error, and every on...Event method
     * below has the same guard.
     */
    public void onOfflineFilesProgressEvent(DeviceOfflineFileStatus fileStatus)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onOfflineFilesProgressEvent", fileStatus);
        }
    }

    /**
     * The map is posted unchanged under onPublishGainsProgress, so its keys are whatever the
     * caller put into it.
     */
    public void onPublishGainsProgress(Map params)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onPublishGainsProgress", params);
        }
    }

    /**
     * Fed by recordListener.onRecordAmplitudeUpdate with one Amplitude per update, each holding
     * the wav file name and the level value.
     */
    public void onRecordAmplitudeUpdateEvent(Amplitude amplitude)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onRecordAmplitudeUpdateEvent", amplitude);
        }
    }

    /**
     * Fed by recordListener.onRecordFinish. errorCode and wavFileName travel together, so the
     * finish can be matched to its file.
     */
    public void onRecordFinishEvent(RecordFinishError recordFinishError)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onRecordFinishEvent", recordFinishError);
        }
    }

    /**
     * Fed by recordListener.onRecordStatusUpdate. The RecordStatus carries the device, channel,
     * status code, both recording flags and the wav file name.
     */
    public void onRecordStatusUpdateEvent(RecordStatus recordStatus)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onRecordStatusUpdateEvent", recordStatus);
        }
    }

    /**
     * Fed by onRecordTransferAmplitudeUpdate. Same shape as the record amplitude event, but keyed
     * by recordTransferId instead of a wav file name.
     */
    public void onRecordTransferAmplitudeUpdateEvent(RecordTransferAmplitude recordTransferAmplitude)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onRecordTransferAmplitudeUpdateEvent", recordTransferAmplitude);
        }
    }

    /**
     * Fed by onRecordTransferFinish with the record-transfer id and its error code.
     */
    public void onRecordTransferFinishEvent(RecordTransferFinishError recordTransferFinishError)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onRecordTransferFinishEvent", recordTransferFinishError);
        }
    }

    /**
     * Fed by onRecordTransferRealTimeRecognizeStatusUpdate, which carries phase, status, text and
     * wav file name.
     */
    public void onRecordTransferRealTimeRecognizeStatusUpdateEvent(RecordTransferRealTimeRecognizeStatus recordTransferRealTimeRecognizeStatus)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onRecordTransferRealTimeRecognizeStatusUpdateEvent", recordTransferRealTimeRecognizeStatus);
            // Logs phase, status and text only after the event is posted, and only when a context
            // exists; a missing context leaves no log line either.
            L.i(TAG, "onRecordTransferRealTimeRecognizeStatusUpdateEvent phase:"+recordTransferRealTimeRecognizeStatus.phase+" state:"+recordTransferRealTimeRecognizeStatus.status+" text:"+recordTransferRealTimeRecognizeStatus.text);
        }
    }

    /**
     * Fed by onRecordTransferStatusUpdate with recordTransferId and status.
     */
    public void onRecordTransferStatusUpdateEvent(RecordTransferStatus recordTransferStatus)
    {
        if (getUniContext() != null)
        {
            TUNIEventBus.c(getUniContext(), "TUniAudioDetectManager.onRecordTransferStatusUpdateEvent", recordTransferStatus);
        }
    }

    @Override
    public void pauseRecord(@NonNull PauseRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // An empty or null deviceId is rejected before the record service is looked up.
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // The shared recordListener goes to s0 ahead of the action call. The pause, resume, stop
        // and task-query methods all do this, so the same object is passed again on each such
        // call.
        recordService.s0(recordListener);
        // u0 takes only the deviceId, and its callback brings back no data.
        recordService.u0(request.deviceId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void pauseRecordTransfer(@NonNull PauseRecordTransferParams pauseRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // Validates deviceId exactly as pauseRecord does.
        if (TextUtils.isEmpty(pauseRecordTransferParam.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.s0(recordListener);
        // Same s0 then u0 sequence as pauseRecord, with the same deviceId argument; only the
        // request bean type differs.
        recordService.u0(pauseRecordTransferParam.deviceId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void processRecordTransferResult(@NonNull ProcessRecordTransferResultParams processRecordTransferResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // No request field is checked before the transfer service lookup.
        AbsTransferService mTransferService = MicroContext.a(AbsTransferService.class.getName());
        if (mTransferService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // w0 takes recordTransferId, template and language. transfer() makes the same w0 call with
        // a fileId in the first slot.
        mTransferService.w0(processRecordTransferResultParam.recordTransferId, processRecordTransferResultParam.template, processRecordTransferResultParam.language, new IResultCallback()
        {
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    /**
     * 下发补偿值给设备
     *
     * @param fittingBean
     * @param successCallback
     * @param failedCallback
     */
    @WorkerThread
    @Override
    public void publishGains(@NonNull SoundGainsRequest fittingBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback)
    {
        L.i(TAG, "publishGains request:" + JSON.toJSONString(fittingBean));
        if (failedCallback != null)
        {
            failedCallback.a("mThingHomePlugin is null");
        }
    }

    @Override
    public void recordTask(@NonNull RecordTaskRequest request, ITUNIChannelCallback<ThingPluginResult<RecordTaskResult>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.s0(recordListener);
        // t0 returns the status directly, so this method answers on the calling thread without any
        // service callback.
        RecordStatusBean recordStatusBean = recordService.t0(request.deviceId);
        RecordTaskResult recordTaskResult = new RecordTaskResult();
        // A null status is not treated as an error. The success callback still receives a
        // RecordTaskResult, with task set to null.
        if(recordStatusBean != null)
        {
            RecordTask task = new RecordTask();
            // Only status, duration and type are copied. recordTransferTask reads many more fields
            // from the same kind of bean.
            task.state = recordStatusBean.getStatus();
            task.userRecordDuration = recordStatusBean.getDuration();
            task.recordType = recordStatusBean.getType();
            recordTaskResult.task = task;
        }
        else
        {
            recordTaskResult.task = null;
        }
        TUNIResultUtil.h(uniSuccCalback, recordTaskResult);
    }

    @Override
    public void recordTransferTask(@NonNull RecordTransferTaskParams recordTransferTaskParam, ITUNIChannelCallback<ThingPluginResult<RecordTransferTaskResponse>> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(recordTransferTaskParam.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.s0(recordListener);
        // Same direct t0 status query as recordTask, keyed by the request's deviceId.
        RecordStatusBean recordTransferStatusBean = recordService.t0(recordTransferTaskParam.deviceId);
        RecordTransferTaskResponse recordTransferTaskResponse = new RecordTransferTaskResponse();
        if(recordTransferStatusBean != null)
        {
            RecordTransferTask task = new RecordTransferTask();
            task.state = recordTransferStatusBean.getStatus();
            task.userRecordDuration = recordTransferStatusBean.getDuration();
            // Nullable getters get defaults: a null getType() gives recordType 0, a null
            // getTransferType() gives transferType 0, and a null getNeedTranslate() gives
            // needTranslate false. state and userRecordDuration are copied without that guard.
            task.recordType = recordTransferStatusBean.getType()==null?0:recordTransferStatusBean.getType();
            task.transferType = recordTransferStatusBean.getTransferType()==null?0:recordTransferStatusBean.getTransferType();
            task.needTranslate = recordTransferStatusBean.getNeedTranslate()==null?false:recordTransferStatusBean.getNeedTranslate();
            task.originalLanguage = recordTransferStatusBean.getOriginalLanguage();
            task.targetLanguage = recordTransferStatusBean.getTargetLanguage();
            // The four in-progress flags, the current real-time ASR id and the record id are
            // copied exactly as the bean returns them.
            task.isStarting = recordTransferStatusBean.isStarting();
            task.isPausing = recordTransferStatusBean.isPausing();
            task.isResuming = recordTransferStatusBean.isResuming();
            task.isStoping = recordTransferStatusBean.isStoping();
            task.currentRealTimeAsrId = recordTransferStatusBean.getCurrentRealTimeAsrId();
            task.recordId = recordTransferStatusBean.getRecordId();
            L.i(TAG, "recordTransferTask");
            recordTransferTaskResponse.task = task;
        }
        else
        {
            recordTransferTaskResponse.task = null;
        }
        TUNIResultUtil.h(uniSuccCalback, recordTransferTaskResponse);
    }

    /**
     * One listener instance serves every call. Each callback wraps its arguments in a new event
     * bean and forwards it to the matching on...Event method, and none of them uses the Context
     * argument.
     */
    private final IRecordListener recordListener = new IRecordListener()
    {
        @Override
        public void onRecordStatusUpdate(Context context, String deviceId, int channel, int status, boolean isRecording, boolean isQuickRecording, String wavFileName)
        {
            RecordStatus event = new RecordStatus();
            event.deviceId = deviceId;
            event.channel = channel;
            event.status = status;
            event.isRecording = isRecording;
            event.isQuickRecording = isQuickRecording;
            event.wavFileName = wavFileName;
            onRecordStatusUpdateEvent(event);
        }

        // Transfer callbacks identify their work by recordTransferId, while plain record callbacks
        // use deviceId or wavFileName.
        @Override
        public void onRecordTransferStatusUpdate(Context context, String recordTransferId, int status)
        {
            RecordTransferStatus event = new RecordTransferStatus();
            event.recordTransferId = recordTransferId;
            event.status = status;
            onRecordTransferStatusUpdateEvent(event);
        }

        @Override
        public void onRecordFinish(Context context, String deviceId, int errorCode, String wavFileName)
        {
            RecordFinishError event = new RecordFinishError();
            event.deviceId = deviceId;
            event.errorCode = errorCode;
            event.wavFileName = wavFileName;
            onRecordFinishEvent(event);
        }

        @Override
        public void onRecordTransferFinish(Context context, String recordTransferId, int errorCode)
        {
            RecordTransferFinishError event = new RecordTransferFinishError();
            event.recordTransferId = recordTransferId;
            event.errorCode = errorCode;
            onRecordTransferFinishEvent(event);
        }

        @Override
        public void onRecordAmplitudeUpdate(Context context, String wavFileName, int value)
        {
            Amplitude event = new Amplitude();
            event.wavFileName = wavFileName;
            event.value = value;
            onRecordAmplitudeUpdateEvent(event);
        }

        @Override
        public void onRecordTransferAmplitudeUpdate(Context context, String recordTransferId, int value)
        {
            RecordTransferAmplitude event = new RecordTransferAmplitude();
            event.recordTransferId = recordTransferId;
            event.value = value;
            onRecordTransferAmplitudeUpdateEvent(event);
        }

        // This callback has no Context or device id, so the event links to a recording only
        // through wavFileName.
        @Override
        public void onRecordTransferRealTimeRecognizeStatusUpdate(int phase, int status, String text, String wavFileName)
        {
            RecordTransferRealTimeRecognizeStatus event = new RecordTransferRealTimeRecognizeStatus();
            event.phase = phase;
            event.status = status;
            event.text = text;
            event.wavFileName = wavFileName;
            onRecordTransferRealTimeRecognizeStatusUpdateEvent(event);
        }
    };

    @Override
    public void removeDirectory(@NonNull DirectoryRemoveParams removeDirectoryParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // A directoryId of 0 counts as missing. The check runs before the lookup, so no service
        // call is made.
        if (removeDirectoryParam.directoryId == 0)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // A0 takes only the directory id, and its callback returns no data.
        mDbManagerService.A0(removeDirectoryParam.directoryId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void removeFile(@NonNull FileRemoveParams removeFileParams, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        // Here the lookup runs before the id check, but both guards still stop the call before B0.
        // When both fail, a fileId of 0 is reported first, as LACK_OF_PARAM.
        if (removeFileParams.fileId == 0)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // B0 is also what removeRecordTransferResult calls, passing a record-transfer id in place
        // of the file id.
        mDbManagerService.B0(removeFileParams.fileId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void removeFileList(@NonNull FileListRemoveParams fileListRemoveParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // A null or empty id list is rejected. A non-empty list goes to C0 in one call, without
        // checking the individual ids.
        if (fileListRemoveParam.fileIds == null || fileListRemoveParam.fileIds.isEmpty())
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // C0 gets the request's list as it is; duplicates or zero ids inside it are not filtered
        // here.
        mDbManagerService.C0(fileListRemoveParam.fileIds, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void removeRecordTransferResult(@NonNull RemoveRecordTransferResultParams removeRecordTransferResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (removeRecordTransferResultParam.recordTransferId == 0)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Same B0 call as removeFile, with the record-transfer id in the file-id slot.
        mDbManagerService.B0(removeRecordTransferResultParam.recordTransferId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void resumeRecord(@NonNull ResumeRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // An empty or null deviceId ends the call before the record service is looked up.
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.s0(recordListener);
        // v0 takes only the deviceId, after the usual s0 hand-over of recordListener.
        recordService.v0(request.deviceId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void resumeRecordTransfer(@NonNull ResumeRecordTransferParams resumeRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(resumeRecordTransferParam.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.s0(recordListener);
        // Same s0 and v0 calls as resumeRecord, for the given deviceId.
        recordService.v0(resumeRecordTransferParam.deviceId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void saveRecordTransferRealTimeRecognizeResult(@NonNull SaveRecordTransferRealTimeRecognizeResultParams saveRecordTransferRealTimeRecognizeResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.d(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // H0 takes asrId, text, asr and translate in that order. None is checked, so nulls reach
        // the service.
        mDbManagerService.H0(saveRecordTransferRealTimeRecognizeResultParam.asrId, saveRecordTransferRealTimeRecognizeResultParam.text, saveRecordTransferRealTimeRecognizeResultParam.asr, saveRecordTransferRealTimeRecognizeResultParam.translate, new IResultCallback()
        {
            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }

            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    @Override
    public void saveRecordTransferRecognizeResult(@NonNull SaveRecordTransferRecognizeResultParams saveRecordTransferRecognizeResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.d(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // E0 takes recordTransferId and text. It differs from saveRecordTransferSummaryResult only
        // in the service method called.
        mDbManagerService.E0(saveRecordTransferRecognizeResultParam.recordTransferId, saveRecordTransferRecognizeResultParam.text, new IResultCallback()
        {
            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }

            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    @Override
    public void saveRecordTransferSummaryResult(@NonNull SaveRecordTransferSummaryResultParams saveRecordTransferSummaryResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.d(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // D0 takes recordTransferId and the summary text, unchecked.
        mDbManagerService.D0(saveRecordTransferSummaryResultParam.recordTransferId, saveRecordTransferSummaryResultParam.text, new IResultCallback()
        {
            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }

            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * 设置
     *
     * @param successCallback
     * @param failedCallback
     */
    @WorkerThread
    @Override
    public void setup(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback)
    {
        L.i(TAG, "setup");
        // SDK初始化检查
        if (failedCallback != null)
        {
            failedCallback.a("sdk init fail");
            return;
        }
        // Both outcomes of getSoundPressure assign mSoundPressureData, so after either callback
        // the field is non-null.
        mBusiness.getSoundPressure(Build.MODEL, SystemUtil.c(), new Business.ResultListener<SoundPressureData>()
        {
            @Override
            public void onFailure(BusinessResponse bizResponse, SoundPressureData apiResult, String apiVersion)
            {
                L.w(TAG, "getGetSoundPressureData onFailure errorCode:" + bizResponse.getErrorCode() + ", errorMsg:" + bizResponse.getErrorMsg());
                // A failed request falls back to the defaults. The failure is logged as a warning,
                // and neither container callback is called from this branch.
                mSoundPressureData = getDefaultSoundPressureData();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SoundPressureData apiResult, String apiVersion)
            {
                L.i(TAG, "getGetSoundPressureData onSuccess");
                // Server data is kept only when its right map is non-empty; the left map is not
                // checked. For example, a result with six left entries and an empty right map is
                // replaced entirely by the defaults, left side included.
                mSoundPressureData = (apiResult == null || apiResult.right == null || apiResult.right.size() == 0) ? getDefaultSoundPressureData() : apiResult;
                successCallback.a("");
            }
        });
    }

    @Deprecated
    @Override
    public void startRecord(@NonNull StartRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // request.config must be non-null. Only dataTimeout, controlTimeout, recordType and
        // recordChannel come from the request. The other slots are fixed at 0, false or null, and
        // the ninth slot, which startRecordTransfer passes as null, is 1 here.
        final RecordParams startParams = new RecordParams(request.config.dataTimeout, request.config.controlTimeout,
                request.config.recordType, 0, false, null, null, null, 1, request.config.recordChannel,
                0, 0, false);
        // This path never passes recordListener to s0, although the other recording calls in this
        // class do.
        recordService.w0(request.deviceId, startParams, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void startRecordTransfer(@NonNull StartRecordTransferParams startRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(startRecordTransferParam.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // All thirteen RecordParams slots come from config except the ninth, which is null here
        // and 1 in startRecord. config must be non-null.
        final RecordParams startParams = new RecordParams(startRecordTransferParam.config.dataTimeout, startRecordTransferParam.config.controlTimeout,
                startRecordTransferParam.config.recordType, startRecordTransferParam.config.transferType, startRecordTransferParam.config.needTranslate,
                startRecordTransferParam.config.originalLanguage, startRecordTransferParam.config.targetLanguage, startRecordTransferParam.config.agentId, null,
                startRecordTransferParam.config.recordChannel, startRecordTransferParam.config.f2fChannel, startRecordTransferParam.config.ttsEncode, startRecordTransferParam.config.needTts);
        recordService.w0(startRecordTransferParam.deviceId, startParams, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
        // recordListener is handed to s0 after w0 is issued, the reverse of the order used by the
        // pause, resume and stop methods.
        recordService.s0(recordListener);
    }

    /**
     * 停止检测
     *
     * @param successCallback
     * @param failedCallback
     */
    @WorkerThread
    @Override
    public void stopDetect(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback)
    {
        L.i(TAG, "stopDetect");
        // SDK初始化检查
        if (failedCallback != null)
        {
            failedCallback.a("sdk must init");
        }
    }

    @Override
    public void stopRecord(@NonNull StopRecordRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.s0(recordListener);
        // x0 takes only the deviceId, after the s0 hand-over of recordListener.
        recordService.x0(request.deviceId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void stopRecordTransfer(@NonNull StopRecordTransferParams stopRecordTransferParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(stopRecordTransferParam.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.s0(recordListener);
        // Same s0 and x0 calls as stopRecord, for the given deviceId.
        recordService.x0(stopRecordTransferParam.deviceId, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void switchRecordChannel(@NonNull SwitchRecordChannelRequest request, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        if (TextUtils.isEmpty(request.deviceId))
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = MicroContext.a(AbsRecordService.class.getName());
        if (recordService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // y0 takes deviceId and recordChannel. recordListener is not passed here, and
        // recordChannel is not checked.
        recordService.y0(request.deviceId, request.recordChannel, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    /**
     * 上传文件至AI转译
     *
     * @param transferParams 参数集合
     * @param successCallback
     * @param failedCallback
     */
    @WorkerThread
    @Override
    public void transfer(@NonNull TransferParams transferParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failedCallback)
    {
        // Makes the same w0 call as processRecordTransferResult, with fileId in the first slot. No
        // request field is checked first.
        AbsTransferService mTransferService = MicroContext.a(AbsTransferService.class.getName());
        if (mTransferService == null)
        {
            TUNIResultUtil.c(failedCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        mTransferService.w0(transferParams.fileId, transferParams.template, transferParams.language, new IResultCallback()
        {
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(failedCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(successCallback);
            }
        });
    }

    @Override
    public void updateDirectory(@NonNull DirectoryUpdateParams directoryUpdateParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // Unlike removeDirectory, no directoryId check is made, so an id of 0 reaches F0.
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // All four fields are copied as given, so a null name, icon or color is passed on
        // unchanged.
        DirectoryUpdateParam directoryUpdate = new DirectoryUpdateParam();
        directoryUpdate.directoryId = directoryUpdateParam.directoryId;
        directoryUpdate.name = directoryUpdateParam.name;
        directoryUpdate.icon = directoryUpdateParam.icon;
        directoryUpdate.color = directoryUpdateParam.color;
        mDbManagerService.F0(directoryUpdate, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void updateFile(@NonNull FileUpdateParams fileUpdateParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        // 录音数据部分mDbManagerService
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (fileUpdateParam.fileId == 0)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Positional constructor: fileId goes first, then name, fileName, wavFileName, amplitudes
        // and storageKey in their slots, with null in the rest. directoryId, status, visit, remove
        // and transfer are set below only when present, so a null leaves that slot null.
        FileUpdateParam updateParams = new FileUpdateParam(fileUpdateParam.fileId, null, fileUpdateParam.name, fileUpdateParam.fileName, fileUpdateParam.wavFileName, fileUpdateParam.amplitudes, null, null, null, fileUpdateParam.storageKey, null);
        if(fileUpdateParam.directoryId != null)
        {
            updateParams.setDirectoryId(Long.valueOf(fileUpdateParam.directoryId));
        }
        if(fileUpdateParam.status != null)
        {
            updateParams.setStatus(Integer.valueOf(fileUpdateParam.status));
        }
        if(fileUpdateParam.visit != null)
        {
            updateParams.setVisit(Boolean.valueOf(fileUpdateParam.visit));
        }
        if(fileUpdateParam.remove != null)
        {
            updateParams.setRemove(Boolean.valueOf(fileUpdateParam.remove));
        }
        if(fileUpdateParam.transfer != null)
        {
            updateParams.setTransfer(Integer.valueOf(fileUpdateParam.transfer));
        }
        // G0 receives the single update parameter. updateRecordTransferResult builds the same
        // shape and also calls G0.
        mDbManagerService.G0(updateParams, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

    @Override
    public void updateRecordTransferResult(@NonNull UpdateRecordTransferResultParams updateRecordTransferResultParam, ITUNIChannelCallback<ThingPluginResult> uniSuccCalback, ITUNIChannelCallback<ThingPluginResult> uniErrorCallback)
    {
        AbsRecordDbManagerService mDbManagerService = MicroContext.a(AbsRecordDbManagerService.class.getName());
        if (updateRecordTransferResultParam.recordTransferId == 0)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (mDbManagerService == null)
        {
            TUNIResultUtil.c(uniErrorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Built exactly like updateFile's parameter, with recordTransferId in the file-id slot.
        FileUpdateParam updateParams = new FileUpdateParam(updateRecordTransferResultParam.recordTransferId, null, updateRecordTransferResultParam.name,
                updateRecordTransferResultParam.fileName, updateRecordTransferResultParam.wavFileName, updateRecordTransferResultParam.amplitudes, null,
                null, null, updateRecordTransferResultParam.storageKey, null);
        if(updateRecordTransferResultParam.directoryId != null)
        {
            updateParams.setDirectoryId(Long.valueOf(updateRecordTransferResultParam.directoryId));
        }
        if(updateRecordTransferResultParam.status != null)
        {
            updateParams.setStatus(Integer.valueOf(updateRecordTransferResultParam.status));
        }
        if(updateRecordTransferResultParam.visit != null)
        {
            updateParams.setVisit(Boolean.valueOf(updateRecordTransferResultParam.visit));
        }
        if(updateRecordTransferResultParam.remove != null)
        {
            updateParams.setRemove(Boolean.valueOf(updateRecordTransferResultParam.remove));
        }
        if(updateRecordTransferResultParam.transfer != null)
        {
            updateParams.setTransfer(Integer.valueOf(updateRecordTransferResultParam.transfer));
        }
        mDbManagerService.G0(updateParams, new IResultCallback()
        {
            /**
             * 错误回调
             *
             * @param code  错误码
             * @param error 错误信息
             */
            @Override
            public void onError(String code, String error)
            {
                TUNIResultUtil.e(uniErrorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess()
            {
                TUNIResultUtil.g(uniSuccCalback);
            }
        });
    }

}
