package com.calverex.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;

import java.util.List;

/**
 * The message centre's tabs: containers carries the tab list of the first load, refreshedContainers the same
 * list again on each refresh (its red dots). loadContainers loads the tabs, refreshContainers refreshes them.
 */
public class MessageContainerModel extends ViewModel {
    public final MutableLiveData<List<MessageContainerBean>> containers = new MutableLiveData<>();
    public final MutableLiveData<List<MessageContainerBean>> refreshedContainers = new MutableLiveData<>();
    private final MessageContainerRepository repository = new MessageContainerRepositoryImpl();

    public void loadContainers(Context context) {
        repository.loadContainers(context, containers);
    }

    public void refreshContainers(Context context) {
        repository.loadContainers(context, refreshedContainers);
    }

    @Override
    protected void onCleared() {
        repository.cancelAll();
    }
}
