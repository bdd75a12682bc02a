package com.calverex.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

/**
 * A request's data and state. The repositories post to t, the pages observe data: both are the same live data.
 */
public class Result<T> {
    public final MutableLiveData<T> t = new MutableLiveData<>();
    public final MutableLiveData<T> data = t;
    public final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
}
