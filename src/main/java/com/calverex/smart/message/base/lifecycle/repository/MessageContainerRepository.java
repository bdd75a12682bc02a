/*
 * Loads the message centre's tabs into whichever live data the caller passes. The tab model calls
 * cancelAll when it is cleared.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

public interface MessageContainerRepository {
    void loadContainers(Context context, MutableLiveData<List<MessageContainerBean>> containerData);

    void cancelAll();
}
