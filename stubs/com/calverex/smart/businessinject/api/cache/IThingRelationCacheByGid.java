/* Stand-in for the business-inject API's relation cache of a home (gid): its devices, meshes, shares and rooms. */
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingRelationCacheByGid {
    List<DeviceBean> getDeviceListByGid(long gid);

    List<DeviceBean> getDevicesBySpaceId(long spaceId);

    List<BlueMeshBean> getMeshListByGid(long gid);

    List<DeviceBean> getShareDeviceList(long gid);

    SubSpaceBean getSubSpaceByDevice(long gid, String devId);

    List<SubSpaceBean> getSubSpacesByGid(long gid);

    boolean hasSpaceByGid(long gid);
}
