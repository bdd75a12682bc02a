/*
 * Receives one answer: a value of type T on success, or an error code with its message on failure.
 */
package com.calverex.smart.message.api;

public interface IMessageDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
