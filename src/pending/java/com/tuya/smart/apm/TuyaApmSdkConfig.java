/*
 * Holds the switches for crash, ANR, logcat and page-trace reporting. TuyaApmSdkInit reads its
 * package-private fields directly. The field defaults match the Builder's defaults, so
 * getDefault() and new Builder().build() carry the same values. Each Builder setter stores one
 * flag and returns the builder for chaining, and build() copies all eight values into a new
 * instance.
 */
package com.tuya.smart.apm;

import com.tuya.smart.apm.report.TargetPage;

import java.util.List;

public class TuyaApmSdkConfig {
    boolean debug = false;
    boolean logOn = false;

    boolean openJavaCrashReport = true;
    boolean openNativeCrashReport = false;
    boolean openAnrReport = false;
    boolean appendLogcat = false;
    boolean tracePage = true;
    /**
     * Null unless set. It is passed unchanged to ApmReportInit.init in non-debug mode.
     */
    List<TargetPage> targetPages = null;


    /**
     * Used only by getDefault, which relies on the field initialisers above.
     */
    private TuyaApmSdkConfig() {

    }

    private TuyaApmSdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.logOn = builder.logOn;
        this.openJavaCrashReport = builder.openJavaCrashReport;
        this.openNativeCrashReport = builder.openNativeCrashReport;
        this.openAnrReport = builder.openAnrReport;
        this.appendLogcat = builder.appendLogcat;
        this.tracePage = builder.tracePage;
        // Stores the same list reference the builder held, not a copy.
        this.targetPages = builder.targetPages;

    }

    static TuyaApmSdkConfig getDefault() {
        return new TuyaApmSdkConfig();
    }

    public static class Builder {
        private boolean debug = false;
        private boolean logOn = false;

        private boolean openJavaCrashReport = true;
        private boolean openNativeCrashReport = false;
        private boolean openAnrReport = false;
        private boolean appendLogcat = false;
        private boolean tracePage = true;
        private List<TargetPage> targetPages = null;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder logOn(boolean logOn) {
            this.logOn = logOn;
            return this;
        }

        public Builder openJavaCrashReport(boolean openJavaCrashReport) {
            this.openJavaCrashReport = openJavaCrashReport;
            return this;
        }

        public Builder openNativeCrashReport(boolean openNativeCrashReport) {
            this.openNativeCrashReport = openNativeCrashReport;
            return this;
        }

        public Builder openAnrReport(boolean openAnrReport) {
            this.openAnrReport = openAnrReport;
            return this;
        }

        public Builder tracePage(boolean tracePage) {
            this.tracePage = tracePage;
            return this;
        }

        public Builder targetPages(List<TargetPage> targetPages) {
            this.targetPages = targetPages;
            return this;
        }

        public Builder appendLogcat(boolean appendLogcat) {
            this.appendLogcat = appendLogcat;
            return this;
        }


        /**
         * Each call returns a new instance, so one builder can produce several configs.
         */
        public TuyaApmSdkConfig build() {
            return new TuyaApmSdkConfig(this);
        }
    }


}
