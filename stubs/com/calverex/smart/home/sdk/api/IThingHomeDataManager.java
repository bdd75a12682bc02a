/* Stand-in for the vendor home SDK's data cache contract: what the app reads of the loaded homes (HomeDataStandIn holds them). */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IThingHomeDataManager {
    HomeBean getHomeBean(long homeId);

    RoomBean getDeviceRoomBean(String devId);

    List<DeviceBean> getMeshDeviceList(String meshId);

    DeviceBean getSubDeviceBeanByNodeId(String devId, String nodeId);

    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);

    List<DeviceBean> getRoomDeviceList(long roomId);

    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    DeviceBean getDev(String devId);

    List<GroupBean> getRoomGroupList(long roomId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    boolean hasHomeCacheData(long homeId);

    List<BlueMeshBean> getHomeMeshList(long homeId);

    List<DeviceBean> getHomeShareDeviceList(long homeId);

    RoomBean getRoomBean(long roomId);

    RoomBean getGroupRoomBean(long groupId);
}
