/*
 * Starts crash capture, event statistics and APM monitoring, in that order, from one config. Crash
 * capture, stats and ApmClient start in any process. Page tracing is set up only when tracePage is
 * on and the call runs in the main process.
 */
package com.tuya.smart.apm;

import android.app.Application;

import com.tuya.smart.apm.health.AppHealthManager;
import com.tuya.smart.apm.report.ApmReportInit;
import com.tuya.smart.apm.sdk.ApmClient;
import com.tuya.smart.crashcaught.TuyaCrashConfig;
import com.tuya.smart.crashcaught.report.CrashReportInit;
import com.tuya.smart.event.stat.TuyaStatSdk;

public class TuyaApmSdkInit {


    public static void init(Application application, String appId) {
        TuyaApmSdkInit.init(application, appId, TuyaApmSdkConfig.getDefault());
    }

    public static void init(Application application, String appId, TuyaApmSdkConfig config) {
        // debug and tracePage are not passed on here. Only the logging and capture flags reach the
        // crash config.
        CrashReportInit.init(application, new TuyaCrashConfig.Builder()
                .logOn(config.logOn)
                .openJavaCrashCaught(config.openJavaCrashReport)
                .openNativeCrashCaught(config.openNativeCrashReport)
                .openAnrCaught(config.openAnrReport)
                .appendLogcat(config.appendLogcat)
                .build());
        // The app id is set after the crash config is built and before reportCrash is called.
        CrashReportInit.setAppId(appId);
        CrashReportInit.reportCrash(application);


        TuyaStatSdk.getInstance().init(application);
        TuyaStatSdk.getInstance().setDebug(config.logOn);

        ApmClient.startMonitor(application);
        if(config.tracePage && ApmProcessUtils.isMainProcess(application)) {
            TuyaApmConfig apmConfig = new TuyaApmConfig.Builder()
                    .debug(config.debug)
                    .logOn(config.logOn)
                    .traceStartup(true)
                    .traceFrame(true)
                    .traceMemory(true)
                    .build();
            // debug chooses between the two paths: non-debug sets up reporting with the target
            // pages, and debug starts the health manager instead. TuyaApm.init runs in both cases.
            if(!config.debug) {
                ApmReportInit.init(config.targetPages);
            }
            if(config.debug) {
                AppHealthManager.init(application);
            }
            TuyaApm.init(application, apmConfig);
        }

    }


}
