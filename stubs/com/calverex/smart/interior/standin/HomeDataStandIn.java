/*
 * Stand-in for the vendor home SDK's data cache (IThingHomeDataManager): loaded homes, their devices, and the devices
 * and groups placed in each room. One cache for the process, as the SDK keeps it. The stand-in homes have no
 * Bluetooth mesh and no devices shared with them.
 */
package com.calverex.smart.interior.standin;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDataStandIn implements IThingHomeDataManager {
    public static final HomeDataStandIn INSTANCE = new HomeDataStandIn();

    private final Map<Long, List<DeviceBean>> roomDevices = new HashMap<>();
    private final Map<Long, List<GroupBean>> roomGroups = new HashMap<>();
    private final Map<Long, List<DeviceBean>> homeDevices = new HashMap<>();
    private final Map<Long, com.calverex.smart.home.sdk.bean.HomeBean> homes = new HashMap<>();

    /** Keeps the devices of a home, as its detail load does. */
    public void putHomeDevices(long homeId, List<DeviceBean> devices) {
        homeDevices.put(homeId, new ArrayList<>(devices));
    }

    /** Keeps a home as its detail load gives it, with its devices. */
    public void putHomeBean(com.calverex.smart.home.sdk.bean.HomeBean home) {
        homes.put(home.getHomeId(), home);
        putHomeDevices(home.getHomeId(), home.getDeviceList());
    }

    public com.calverex.smart.home.sdk.bean.HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    /** The room of a loaded home that holds the device; null when none does. */
    public com.calverex.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        for (com.calverex.smart.home.sdk.bean.HomeBean home : homes.values()) {
            if (home.getRooms() == null) continue;
            for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                if (room.getDeviceList() == null) continue;
                for (DeviceBean d : room.getDeviceList()) if (devId.equals(d.getDevId())) return room;
            }
        }
        return null;
    }

    public List<DeviceBean> getMeshDeviceList(String meshId) {
        List<DeviceBean> list = new ArrayList<>();
        for (List<DeviceBean> devices : homeDevices.values()) {
            for (DeviceBean d : devices) if (meshId.equals(d.getMeshId())) list.add(d);
        }
        return list;
    }

    /** The sub-device of a gateway by its node id; null when none is loaded. */
    public DeviceBean getSubDeviceBeanByNodeId(String devId, String nodeId) {
        for (List<DeviceBean> devices : homeDevices.values()) {
            for (DeviceBean d : devices) if (devId.equals(d.getParentId()) && nodeId.equals(d.getNodeId())) return d;
        }
        return null;
    }

    /** A device of the cache, else asks the device plugin (the cloud). */
    public void queryDev(String devId, com.calverex.smart.sdk.api.IThingDataCallback<DeviceBean> callback) {
        DeviceBean cached = getDeviceBean(devId);
        if (cached != null) callback.onSuccess(cached);
        else com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingDevicePlugin.class)
                .getDataInstance().queryDev(devId, callback);
    }

    public List<DeviceBean> getRoomDeviceList(long roomId) {
        return new ArrayList<>(roomDevices.getOrDefault(roomId, new ArrayList<>()));
    }

    /** A device of a loaded home or placed in a room of the cache; null when none holds it. */
    public DeviceBean getDeviceBean(String devId) {
        for (List<DeviceBean> devices : homeDevices.values()) {
            for (DeviceBean d : devices) if (d.getDevId() != null && d.getDevId().equals(devId)) return d;
        }
        for (List<DeviceBean> devices : roomDevices.values()) {
            for (DeviceBean d : devices) if (d.getDevId() != null && d.getDevId().equals(devId)) return d;
        }
        return null;
    }

    /** A group placed in a room of the cache; null when none holds it. */
    public GroupBean getGroupBean(long groupId) {
        for (List<GroupBean> groups : roomGroups.values()) {
            for (GroupBean g : groups) if (g.getId() == groupId) return g;
        }
        return null;
    }

    public DeviceBean getDev(String devId) {
        return getDeviceBean(devId);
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

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        return homeDevices.get(homeId);
    }

    public boolean hasHomeCacheData(long homeId) {
        return homes.containsKey(homeId) || homeDevices.containsKey(homeId);
    }

    public List<com.calverex.smart.sdk.bean.BlueMeshBean> getHomeMeshList(long homeId) {
        return new ArrayList<>();
    }

    public List<DeviceBean> getHomeShareDeviceList(long homeId) {
        return new ArrayList<>();
    }

    /** A room of a loaded home; null when no loaded home has it. */
    public com.calverex.smart.home.sdk.bean.RoomBean getRoomBean(long roomId) {
        for (com.calverex.smart.home.sdk.bean.HomeBean home : homes.values()) {
            if (home.getRooms() == null) continue;
            for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) if (room.getRoomId() == roomId) return room;
        }
        return null;
    }

    /** The room of a loaded home that holds the group; null when none does. */
    public com.calverex.smart.home.sdk.bean.RoomBean getGroupRoomBean(long groupId) {
        for (com.calverex.smart.home.sdk.bean.HomeBean home : homes.values()) {
            if (home.getRooms() == null) continue;
            for (com.calverex.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
                if (room.getGroupList() == null) continue;
                for (GroupBean g : room.getGroupList()) if (g.getId() == groupId) return room;
            }
        }
        return null;
    }
}
