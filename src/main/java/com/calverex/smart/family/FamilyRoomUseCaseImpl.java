/*
 * Converts SDK room beans into TRoomBean lists for the family room screens. The groups and devices
 * of each room are flattened into one DeviceInRoomBean list, tagged with parent type and room
 * name, then sorted by display order. A static helper lets callbacks such as HomeRoomsCallback run
 * the conversion on a given instance.
 */
package com.calverex.smart.family;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一句话描述：Family多房间管理的UseCase
 */
public class FamilyRoomUseCaseImpl implements IFamilyRoomUseCase {

    public IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);

    public Map<Long, IThingHome> homeMap = new HashMap<>();

    public FamilyRoomBusiness business;

    public FamilyRoomUseCaseImpl() {
        business = new FamilyRoomBusiness();
    }

    /**
     * Takes a raw List so callers holding untyped room lists can pass them in. Every element must
     * be a RoomBean, or the loop in convertRoomList throws ClassCastException.
     */
    public static List convertRooms(FamilyRoomUseCaseImpl useCase, List roomList) {
        return useCase.convertRoomList(roomList);
    }

    /**
     * A null or empty input gives a new empty list, never null. Otherwise one TRoomBean is
     * produced per room, in input order.
     */
    public final List<TRoomBean> convertRoomList(List<RoomBean> roomList) {
        List<TRoomBean> list = new ArrayList<>();
        if (roomList != null && !roomList.isEmpty()) {
            for (RoomBean bean : roomList) {
                TRoomBean tRoomBean = new TRoomBean();
                // A null background is not copied, which leaves the default that TRoomBean holds.
                if (null != bean.getBackground()) {
                    tRoomBean.setBackground(bean.getBackground());
                }
                List<GroupBean> groupList = bean.getGroupList();
                List<DeviceBean> deviceList = bean.getDeviceList();
                List<DeviceInRoomBean> inRoomBeans = new ArrayList<>();

                // Groups are added before devices, and the stable sort below keeps that order
                // among entries with equal display order.
                if (groupList != null && !groupList.isEmpty()) {
                    for (GroupBean groupDeviceBean : groupList) {
                        DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                        // Group ids are turned into strings so that groups and devices share one
                        // String id field.
                        deviceInRoomBean.setId(String.valueOf(groupDeviceBean.getId()));
                        deviceInRoomBean.setName(groupDeviceBean.getName());
                        deviceInRoomBean.setRoomName(bean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                        deviceInRoomBean.setIconUrl(groupDeviceBean.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(groupDeviceBean.getDisplayOrder());
                        inRoomBeans.add(deviceInRoomBean);
                    }
                }
                if (deviceList != null && !deviceList.isEmpty()) {
                    for (DeviceBean deviceBean : deviceList) {
                        DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                        deviceInRoomBean.setId(deviceBean.getDevId());
                        deviceInRoomBean.setName(deviceBean.getName());
                        deviceInRoomBean.setRoomName(bean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                        deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                        inRoomBeans.add(deviceInRoomBean);
                    }
                }
                // Sorts ascending by display order, and Collections.sort is stable. Example: group
                // A at 2, group B at 1 and device C at 1 are added as A, B, C and end up as B, C,
                // A.
                Collections.sort(inRoomBeans, new Comparator<DeviceInRoomBean>() {
                    @Override
                    public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                        return o1.getDisplayOrder() - o2.getDisplayOrder();
                    }
                });

                tRoomBean.setIds(inRoomBeans);
                tRoomBean.setName(bean.getName());
                tRoomBean.setRoomId(bean.getRoomId());
                list.add(tRoomBean);
            }
        }
        return list;
    }
}
