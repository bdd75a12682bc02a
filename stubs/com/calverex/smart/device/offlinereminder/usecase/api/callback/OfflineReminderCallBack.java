/* Stand-in for the offline-reminder module's answer: a value, or the exception that stopped it. */
package com.calverex.smart.device.offlinereminder.usecase.api.callback;

public interface OfflineReminderCallBack<T> {
    void onSuccess(T result);

    void onError(Exception exception);
}
