/* Stand-in for the vendor bus channel: a LiveData that any thread may send to; observers get each value sent. */
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class ThingLiveData<T> extends MutableLiveData<T> {
    public void send(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value);
        else postValue(value);
    }
}
