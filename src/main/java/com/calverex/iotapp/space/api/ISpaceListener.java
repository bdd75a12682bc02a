package com.calverex.iotapp.space.api;

import com.calverex.iotapp.space.api.bean.SpaceEvent;

import java.util.Map;

/** Told when a device joins or leaves a space. */
public interface ISpaceListener {
    void onSpaceEvent(String spaceId, SpaceEvent event, Map<String, Object> message);
}
