package com.calverex.smart.message.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The message centre's service, found through the registry under this class's name.
 */
public abstract class MessageService extends MicroService {
    /** Answers true when any message type has unread messages. */
    public abstract void hasNewMessage(IMessageDataCallback<Boolean> callback);

    /** The name the "Me" tab asks under. */
    public void fetchMessageState(IMessageDataCallback<Boolean> callback) {
        hasNewMessage(callback);
    }
}
