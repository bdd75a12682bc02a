/* Stand-in for the mini-program runtime's check result: success, or an error code and message; with its data (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;

public class GZLCheckResult<T> {
    private final boolean success;
    private final String errorCode;
    private final String errorMsg;
    private final T data;

    public GZLCheckResult(boolean success) {
        this(success, null, null, null);
    }

    public GZLCheckResult(boolean success, T data) {
        this(success, null, null, data);
    }

    public GZLCheckResult(boolean success, String errorCode, String errorMsg) {
        this(success, errorCode, errorMsg, null);
    }

    public GZLCheckResult(boolean success, String errorCode, String errorMsg, T data) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }

    /** The message to show for a failed check. */
    public String getErrorDetail(Context context) {
        return errorMsg != null ? errorMsg : errorCode;
    }
}
