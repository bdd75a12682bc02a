/*
 * Stand-in for the vendor bus channel: a LiveData that any thread may send to. An observer hears each value sent
 * after it began observing, not the one sent before.
 */
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ThingLiveData<T> extends MutableLiveData<T> {
    private int sent;

    public void send(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value);
        else postValue(value);
    }

    @Override
    public void setValue(T value) {
        sent++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, fromNow(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(fromNow(observer));
    }

    private Observer<T> fromNow(Observer<? super T> observer) {
        int before = sent;
        return value -> {
            if (sent > before) observer.onChanged(value);
        };
    }
}
