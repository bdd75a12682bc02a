package com.calverex.iotapp.space.api;

/** A space (v2 name of an asset). */
public interface ISpace {
    String getSpaceId();

    String getSpaceName();

    String getParentSpaceId();

    int getCurrentSubSpaceNum();

    int getCurrentSpaceDeviceNum();

    String getPermission();

    String getUserDefinedPath();

    String getPath();
}
