/* Stand-in for the vendor MVP model: results go to the presenter's handler as messages (what, a Result). */
package com.calverex.smart.android.mvp.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;

public abstract class BaseModel implements IModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public BaseModel(Context context) {
        this(context, null);
    }

    public void resultSuccess(int what, Object obj) {
        send(what, new Result(obj));
    }

    public void resultError(int what, String errorCode, String error) {
        send(what, new Result(errorCode, error));
    }

    private void send(int what, Result result) {
        if (mHandler != null) mHandler.sendMessage(mHandler.obtainMessage(what, result));
    }
}
