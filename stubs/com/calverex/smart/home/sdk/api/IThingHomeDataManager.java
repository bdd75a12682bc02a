/* Stand-in for the vendor home SDK's data cache: the devices and groups placed in each room. */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IThingHomeDataManager {
    private final Map<Long, List<DeviceBean>> roomDevices = new HashMap<>();
    private final Map<Long, List<GroupBean>> roomGroups = new HashMap<>();

    public List<DeviceBean> getRoomDeviceList(long roomId) {
        return new ArrayList<>(roomDevices.getOrDefault(roomId, new ArrayList<>()));
    }

    /** A device placed in any room of the cache; null when none holds it. */
    public DeviceBean getDeviceBean(String devId) {
        for (List<DeviceBean> devices : roomDevices.values()) {
            for (DeviceBean d : devices) if (d.getDevId() != null && d.getDevId().equals(devId)) return d;
        }
        return null;
    }

    public List<GroupBean> getRoomGroupList(long roomId) {
        return new ArrayList<>(roomGroups.getOrDefault(roomId, new ArrayList<>()));
    }

    /** Puts a device into a room of the cache, as a home detail load does. */
    public void addDeviceToRoom(long roomId, DeviceBean device) {
        roomDevices.computeIfAbsent(roomId, k -> new ArrayList<>()).add(device);
    }

    public void addGroupToRoom(long roomId, GroupBean group) {
        roomGroups.computeIfAbsent(roomId, k -> new ArrayList<>()).add(group);
    }
}
