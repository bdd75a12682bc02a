package com.calverex.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;

import java.util.List;

/**
 * The message centre's tabs: a carries the tab list of the first load, b the same list again on each refresh
 * (its red dots). G loads the tabs, H refreshes them.
 */
public class MessageContainerModel extends ViewModel {
    public final MutableLiveData<List<MessageContainerBean>> a = new MutableLiveData<>();
    public final MutableLiveData<List<MessageContainerBean>> b = new MutableLiveData<>();
    private final MessageContainerRepository repository = new MessageContainerRepositoryImpl();

    public void G(Context context) {
        repository.loadContainers(context, a);
    }

    public void H(Context context) {
        repository.loadContainers(context, b);
    }

    @Override
    protected void onCleared() {
        repository.cancelAll();
    }
}
