package com.calverex.iotapp.space.api;

/** Live events of one space. */
public interface ISpaceManager {
    void register(ISpaceListener listener);

    void unregister(ISpaceListener listener);
}
