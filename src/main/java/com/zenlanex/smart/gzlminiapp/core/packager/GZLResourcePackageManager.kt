/*
 * Decides, on a worker thread, whether a mini app can start from its local package or must
 * download one first. checkAndDownload picks the version-based check when the builder already
 * holds miniAppInfo, and the package-status check otherwise. Each check records its outcome
 * through trackCheck, true for reuse and false for download, and returns either a plain success
 * result or the result of downloadPackage.
 */
package com.zenlanex.smart.gzlminiapp.core.packager

import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * 下载管理
 */
class GZLResourcePackageManager(private val checkBuilder: BaseEntranceCheck.CheckBuilder) {

    /**
     * Created only on first access, so the reuse branch of downloadByInfo never builds a package
     * helper.
     */
    private val gzlMiniAppPackage: Lazy<GZLMiniAppPackage> = lazy {
        GZLMiniAppPackage()
    }

    private val miniAppPackage: GZLMiniAppPackage
        get() = gzlMiniAppPackage.value


    private val hasMiniAppInfo: Boolean
        get() = checkBuilder.miniAppInfo != null

    /**
     *
     * 通过信息中的版本号判定是否需要下载
     *
     */
    @WorkerThread
    private fun downloadByInfo(): GZLCheckResult<MiniAppInfo> {
        val miniApp = checkBuilder.miniApp ?: return GZLCheckResult(true)
        // checkAndDownload calls this only after seeing miniAppInfo non-null.
        val localInfo = checkBuilder.miniAppInfo!!
        val newInfo = GZLMiniAppUtil.isNeedDownload(
                localInfo,
                checkBuilder.getPageRoute(),
                miniApp.isPageVisible,
                miniApp.path
        )

        return if (newInfo) {
            GZLMiniAppTrackUtils.trackCheck(checkBuilder.miniApp?.miniAppId, false)
            miniAppPackage.downloadPackage(checkBuilder, checkBuilder.miniAppInfo, checkBuilder.miniAppVersion, false)
        } else {
            GZLMiniAppTrackUtils.trackCheck(checkBuilder.miniApp?.miniAppId, true)
            miniApp.launch(localInfo)
            GZLCheckResult(true)
        }
    }

    /**
     * 通过包状态进行判定下载
     */
    @WorkerThread
    private fun downloadByStatus(): GZLCheckResult<MiniAppInfo> {
        val miniApp = checkBuilder.miniApp ?: return GZLCheckResult(true)
        val packageStatus: Int = miniAppPackage.getPackageStatus(checkBuilder)
        // Status 2 with an empty scene or a hidden page skips the download; status 2 with a scene
        // and a visible page, or any other status, downloads, passing true as the last argument
        // only for status 1.
        return if (packageStatus == 2
                && (TextUtils.isEmpty(miniApp.scene) || !miniApp.isPageVisible)
        ) {
            GZLMiniAppTrackUtils.trackCheck(checkBuilder.miniApp?.miniAppId, true)
            GZLCheckResult(true)
        } else {
            GZLMiniAppTrackUtils.trackCheck(checkBuilder.miniApp?.miniAppId, false)
            miniAppPackage.downloadPackage(checkBuilder, null, checkBuilder.miniAppVersion,
                    packageStatus == 1)
        }
    }

    /**
     * 检查和下载资源包
     */
    @WorkerThread
    fun checkAndDownload(): GZLCheckResult<MiniAppInfo> {
        return if (hasMiniAppInfo) {
            downloadByInfo()
        } else {
            downloadByStatus()
        }
    }

}
