/*
 * Read-only lookups of home, room, device, mesh and group data from the home plugin's data
 * instance, with rooms converted into SubSpaceBean objects. Every method resolves IThingHomePlugin
 * through PluginManager at call time rather than keeping it, so init and dependencies have nothing
 * to set up. getDevicesBySpaceId and getSubSpacesByGid null-check the data instance and return an
 * empty list when data is missing. The other lookups dereference it directly and pass through what
 * it returns.
 */
package com.calverex.smart.family.businessinject;

import android.app.Application;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

@ThingComponentsService
public class RelationCacheByGidImpl extends AbstractComponentService implements IThingRelationCacheByGid {

    /**
     * Empty because no state is held; each lookup fetches the plugin itself.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {

    }

    @Override
    @Nullable
    public List<DeviceBean> getDeviceListByGid(long gid) {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        // Passes through the data instance result unchanged, which may be null as the annotation
        // allows.
        return homePlugin.getDataInstance().getHomeDeviceList(gid);
    }

    @Override
    @Nullable
    public List<DeviceBean> getDevicesBySpaceId(long spaceId) {
        List<DeviceBean> devices = new ArrayList<>();
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        // A missing data instance or unknown spaceId falls through to the empty list, not null,
        // despite @Nullable.
        if (homePlugin.getDataInstance() != null && homePlugin.getDataInstance().getRoomBean(spaceId) != null) {
            RoomBean roomBean = homePlugin.getDataInstance().getRoomBean(spaceId);
            if (roomBean != null) {
                // An empty device list also yields the fresh empty list; for example, a room with
                // 3 devices returns whatever getDeviceList gave, while a room with none returns
                // the new ArrayList.
                if (roomBean.getDeviceList() != null && !roomBean.getDeviceList().isEmpty()) {
                    devices = roomBean.getDeviceList();
                }
            }
        }
        return devices;
    }

    @Override
    public List<BlueMeshBean> getMeshListByGid(long gid) {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        return homePlugin.getDataInstance().getHomeMeshList(gid);
    }

    @Override
    public List<DeviceBean> getShareDeviceList(long gid) {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        return homePlugin.getDataInstance().getHomeShareDeviceList(gid);
    }

    @Override
    @Nullable
    public SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        // 获取设备所在房间
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        // Only devId decides the room; the gid argument is not consulted.
        RoomBean deviceRoomBean = homePlugin.getDataInstance().getDeviceRoomBean(devId);
        if (deviceRoomBean != null) {
            SubSpaceBean subSpaceBean = new SubSpaceBean();
            subSpaceBean.setSpaceId(deviceRoomBean.getRoomId());
            subSpaceBean.setSpaceName(deviceRoomBean.getName());
            // Attaches the source RoomBean alongside the copied id and name, so callers can still
            // reach its other fields.
            subSpaceBean.setOriginal(deviceRoomBean);
            return subSpaceBean;
        }
        // A device with no known room yields null.
        return null;
    }

    @Nullable
    public SubSpaceBean getSubSpaceByGroup(long gid, long groupId) {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        // Looked up by groupId alone; as in the device variant, gid is unused.
        RoomBean groupRoomBean = homePlugin.getDataInstance().getGroupRoomBean(groupId);
        if (groupRoomBean != null) {
            SubSpaceBean subSpaceBean = new SubSpaceBean();
            subSpaceBean.setSpaceId(groupRoomBean.getRoomId());
            subSpaceBean.setSpaceName(groupRoomBean.getName());
            subSpaceBean.setOriginal(groupRoomBean);
            return subSpaceBean;
        }
        return null;
    }

    @Override
    public List<SubSpaceBean> getSubSpacesByGid(long gid) {
        List<SubSpaceBean> subSpaceBeans = new ArrayList<>();
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        if (homePlugin.getDataInstance() != null && homePlugin.getDataInstance().getHomeBean(gid) != null) {
            HomeBean homeBean = homePlugin.getDataInstance().getHomeBean(gid);
            if (homeBean != null) {
                List<RoomBean> roomList = homeBean.getRooms();
                if (roomList != null && !roomList.isEmpty()) {
                    // Each room becomes one SubSpaceBean with id and name only, and setOriginal is
                    // not called here; a home with rooms 1 and 2 gives two beans in room-list
                    // order.
                    for (RoomBean room : roomList) {
                        SubSpaceBean subSpaceBean = new SubSpaceBean();
                        subSpaceBean.setSpaceId(room.getRoomId());
                        subSpaceBean.setSpaceName(room.getName());
                        subSpaceBeans.add(subSpaceBean);
                    }
                }
            }
        }
        return subSpaceBeans;
    }

    @Override
    public boolean hasSpaceByGid(long gid) {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        // The answer comes straight from hasHomeCacheData for gid; no room or device list is
        // inspected.
        return homePlugin.getDataInstance().hasHomeCacheData(gid);
    }
}
