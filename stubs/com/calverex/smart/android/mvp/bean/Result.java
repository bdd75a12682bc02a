/* Stand-in for the vendor MVP error result: the code and message a model reports. */
package com.calverex.smart.android.mvp.bean;

public class Result {
    public String errorCode;
    public String error;

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }
}
