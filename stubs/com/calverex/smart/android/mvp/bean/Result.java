/* Stand-in for the vendor MVP result a model posts to its presenter: the value, or the error code and message. */
package com.calverex.smart.android.mvp.bean;

public class Result {
    public Object obj;
    public String errorCode;
    public String error;

    public Result(Object obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }
}
