/*
 * Holds one process-wide, mutable record of an environment's code, name and URL. All three fields
 * stay null until their setters are called, and every caller of getInstance reads and writes the
 * same object.
 */
package com.calverex.industry.runtime.tools;

public class RuntimeEnvironmentsStore {

    public static RuntimeEnvironmentsStore getInstance() {
        return RuntimeEnvironmentsStore.RuntimeEnvironmentsStoreHolder.instance;
    }

    private RuntimeEnvironmentsStore(){}

    private String  envCode;

    private String envName;

    private String envUrl;

    public String getEnvUrl() {
        return envUrl;
    }

    public String getEnvCode() {
        return envCode;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvUrl(String envUrl) {
        this.envUrl = envUrl;
    }

    public void setEnvCode(String envCode) {
        this.envCode = envCode;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    /**
     * The holder class is initialized only when getInstance first reads it, so the instance is
     * created lazily, and JVM class-initialization locking ensures it is built exactly once.
     */
    private static class  RuntimeEnvironmentsStoreHolder {
        private static final RuntimeEnvironmentsStore instance = new RuntimeEnvironmentsStore();
    }
}
