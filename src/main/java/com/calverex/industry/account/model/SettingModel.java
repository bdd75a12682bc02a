/*
 * Works out and clears the app's cache directories. getCacheDir builds a fixed list once, then
 * adds mini-app cache paths on each call. clearCache walks every listed path and skips files whose
 * path contains any string from the panel-tab service's two lists. getCacheSize sums the sizes of
 * the same directories with the same exclusions and formats the total through StorageUtil.f.
 */
package com.calverex.industry.account.model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingPathUtils;
import com.calverex.smart.rntab.api.AbsPanelTabService;
import com.calverex.smart.rntab.api.IPanelTabService;
import com.calverex.smart.utils.FileUtil;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingModel extends BaseModel implements ISettingModel {
    /**
     * Built on the first getCacheDir call and kept for the model's lifetime. Callers get a copy,
     * never this list itself.
     */
    private List<String> mCacheDirList;

    public SettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void clearCache() {
        List<String> excludeDirs = new ArrayList<>();
        // The exclusion strings come from two lists, Y() and C(), of the panel-tab service. With
        // no service, nothing is excluded.
        IPanelTabService panelTabService = (IPanelTabService) MicroServiceManager.b().a(AbsPanelTabService.class.getName());
        if (panelTabService != null) {
            excludeDirs.addAll(panelTabService.Y());
            excludeDirs.addAll(panelTabService.C());
        }
        AbsMiniAppClearCacheService miniAppClearCacheService = MicroContext.a(AbsMiniAppClearCacheService.class.getName());
        if (miniAppClearCacheService != null) {
            // The mini-app service's s0() is called before the directory walk starts.
            miniAppClearCacheService.s0();
        }
        List<String> allCache = getCacheDir();
        //清除APP缓存数据
        for (String path : allCache) {
            File cacheDir = new File(path);
            deleteFile(cacheDir, excludeDirs);
        }
    }

    /***
     * 删除文件，可以是文件或文件夹
     * @param fileOrDirectory 要删除的文件或文件夹
     */
    private void deleteFile(File fileOrDirectory, List<String> excludeDirs) throws SecurityException {
        if (fileOrDirectory == null) return;
        if (!fileOrDirectory.exists()) return;
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files == null || files.length == 0) {
                FileUtil.d(fileOrDirectory);
                return;
            }
            for (File child : files) {
                deleteFile(child, excludeDirs);
            }
        } else {
            for (String item : excludeDirs) {
                if (fileOrDirectory.getAbsolutePath().contains(item)) {
                    return;
                }
            }
            FileUtil.d(fileOrDirectory);
        }
    }

    /**
     * Static, so it repeats the exclusion lookup itself. ThingPathUtils.c is used when there is
     * nothing to exclude, and d with the exclusions as an array otherwise. A directory whose size
     * lookup throws is logged and adds nothing to the total.
     */
    public static String getStorageSizeForM(List<String> mCacheDirList) {
        List<String> excludeDirs = new ArrayList<>();
        IPanelTabService panelTabService = (IPanelTabService) MicroServiceManager.b().a(AbsPanelTabService.class.getName());
        if (panelTabService != null) {
            excludeDirs.addAll(panelTabService.Y());
            excludeDirs.addAll(panelTabService.C());
        }
        long total = 0;
        for (String dir : mCacheDirList) {
            try {
                File file = new File(dir);
                long fileSize;
                if (excludeDirs.isEmpty()) {
                    fileSize = ThingPathUtils.c(file);
                } else {
                    fileSize = ThingPathUtils.d(file, excludeDirs.toArray(new String[0]));
                }
                total += fileSize;
            } catch (Exception e) {
                L.i("cache", e.getMessage());
            }
        }
        return StorageUtil.f(total);
    }

    @Override
    public List<String> getCacheDir() {
        // The fixed part of the list is built only once, so changes to storage paths after the
        // first call are not picked up.
        if (mCacheDirList == null) {
            mCacheDirList = new ArrayList<>();
            mCacheDirList.add(StorageUtil.d() + "/h5");
            mCacheDirList.add(StorageUtil.d() + "/i18n");
            mCacheDirList.add(StorageUtil.e());
            mCacheDirList.add(StorageUtil.c(mContext, null).getAbsolutePath() + "/splash");


            String cameraCacheDir = "";
            String externalPath;
            // On Android Q and later without legacy storage, the app's own Downloads directory is
            // the base. If getExternalFilesDir returns null, the base is "" and the entry becomes
            // "/Camera/Cache/". Otherwise the external storage root is the base.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !Environment.isExternalStorageLegacy()) {
                File externalDir = MicroContext.b().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                externalPath = externalDir != null ? externalDir.getPath() : "";
            } else {
                externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            cameraCacheDir = externalPath + "/Camera/Cache/";
            mCacheDirList.add(cameraCacheDir);
        }
        // Copying first keeps the mini-app paths from piling up in the cached list over repeated
        // calls.
        List<String> cacheDirs = new ArrayList<>(mCacheDirList);
        AbsMiniAppClearCacheService miniAppService = MicroContext.a(AbsMiniAppClearCacheService.class.getName());
        if (miniAppService != null) {
            List<String> miniAppCache = miniAppService.t0();
            cacheDirs.addAll(miniAppCache);
        }
        return cacheDirs;
    }

    @Override
    public String getCacheSize() {
        // The sizes cover the same directories that clearCache walks, mini-app paths included.
        return getStorageSizeForM(getCacheDir());
    }

    @Override
    public void onDestroy() {

    }
}
