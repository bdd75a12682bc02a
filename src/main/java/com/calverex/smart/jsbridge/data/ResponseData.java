/* The JS bridge's success reply, sent to the page as JSON. */
package com.calverex.smart.jsbridge.data;

public class ResponseData {
    private boolean success;
    private Object data;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
