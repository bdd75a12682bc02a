/* The JS bridge's error reply, sent to the page as JSON, and its error codes. */
package com.calverex.smart.jsbridge.data;

public class ErrorResponseData extends ResponseData {
    public static final int RESPONSE_WEB_CONTAINER_INVALID = 1;
    public static final int RESPONSE_ARGS_INVALID = 2;
    public static final int RESPONSE_API_INVALID = 3;
    public static final int REQUEST_SERVER_FAIL = 4;
    public static final int REQUEST_OTHER_FAIL = 5;
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
