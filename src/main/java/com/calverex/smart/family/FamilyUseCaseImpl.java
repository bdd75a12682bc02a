/*
 * Converts home data from the home plugin into family beans: toFamilyBean copies the home's scalar
 * fields and hands room conversion to buildRooms, which merges each room's groups and devices into
 * one list sorted by display order. The static convertHome and getHomePlugin let the callback
 * classes in this package reach the conversion and the plugin through a FamilyUseCaseImpl they
 * hold. The plugin is looked up once, when the instance is created, through PluginManager.service.
 */
package com.calverex.smart.family;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FamilyUseCaseImpl implements IFamilyUseCase {

    /**
     * Resolved when the instance is built; callbacks read it through getHomePlugin rather than
     * looking up the service again.
     */
    public IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
    public FamilyRoomBusiness helper = new FamilyRoomBusiness();

    /**
     * Static bridge so a callback holding a FamilyUseCaseImpl can turn a HomeBean into a
     * FamilyBean; the conversion itself is done by toFamilyBean.
     */
    public static FamilyBean convertHome(FamilyUseCaseImpl useCase,HomeBean homeBean){
        return useCase.toFamilyBean(homeBean);
    }

    public static IThingHomePlugin getHomePlugin(FamilyUseCaseImpl useCase){
        return useCase.homePlugin;
    }

    public final FamilyBean toFamilyBean(HomeBean homeBean) {
        FamilyBean familyBean = new FamilyBean();
        familyBean.setFamilyName(homeBean.getName());
        familyBean.setAddress(homeBean.getGeoName());
        familyBean.setBackground(homeBean.getBackground());
        familyBean.setFamilyStatus(homeBean.getHomeStatus());
        familyBean.setHomeId(homeBean.getHomeId());
        familyBean.setLat(homeBean.getLat());
        familyBean.setLon(homeBean.getLon());
        familyBean.setInviteName(homeBean.getInviteName());
        familyBean.setFamilyManagerPower(homeBean.managmentStatus());
        familyBean.setRooms(buildRooms(homeBean));
        familyBean.setRole(homeBean.getRole());
        familyBean.setHomeMode(homeBean.getHomeMode());
        // The custom role is copied by writing it to JSON with fastjson and parsing that into the
        // family CustomRole type, so fields are matched by their JSON names rather than by Java
        // type.
        familyBean.setCustomRole(JSON.parseObject(JSON.toJSONString(homeBean.getCustomRole()), CustomRole.class));
        return familyBean;
    }

    /**
     * Returns an empty list, never null, when the home has no rooms; new TRoomBean and entry
     * objects are built on every call.
     */
    public final List<TRoomBean> buildRooms(HomeBean homeBean) {
        List<TRoomBean> rooms = new ArrayList<>();
        if (homeBean.getRooms() != null) {
            for (com.calverex.smart.home.sdk.bean.RoomBean roomBean : homeBean.getRooms()) {
                TRoomBean tRoomBean = new TRoomBean();
                tRoomBean.setRoomId(roomBean.getRoomId());
                tRoomBean.setName(roomBean.getName());
                tRoomBean.setBackground(roomBean.getBackground());

                // Groups are added before devices, and both kinds share one list. Each entry
                // carries its room's name and a type taken from BizParentTypeEnum, so the kinds
                // can still be told apart after they are merged.
                ArrayList<DeviceInRoomBean> deviceInRoomBeans = new ArrayList<>();
                if (roomBean.getGroupList() != null) {
                    for (GroupBean groupBean : roomBean.getGroupList()) {
                        DeviceInRoomBean ids = new DeviceInRoomBean();
                        ids.setRoomName(roomBean.getName());
                        // Group ids are turned into strings so that they fit the same String id
                        // field that device ids use.
                        ids.setId(String.valueOf(groupBean.getId()));
                        ids.setName(groupBean.getName());
                        ids.setType(BizParentTypeEnum.GROUP.getType());
                        ids.setIconUrl(groupBean.getIconUrl());
                        ids.setDisplayOrder(groupBean.getDisplayOrder());
                        deviceInRoomBeans.add(ids);
                    }
                }

                if (roomBean.getDeviceList() != null) {
                    for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                        DeviceInRoomBean ids = new DeviceInRoomBean();
                        ids.setRoomName(roomBean.getName());
                        ids.setId(deviceBean.getDevId());
                        ids.setName(deviceBean.getName());
                        ids.setType(BizParentTypeEnum.DEVICE.getType());
                        ids.setIconUrl(deviceBean.getIconUrl());
                        ids.setDisplayOrder(deviceBean.getDisplayOrder());
                        deviceInRoomBeans.add(ids);
                    }
                }

                // Sorts by display order, lowest first. Collections.sort is stable, so entries
                // with equal order keep their insertion order, which puts groups before devices.
                // Example: a group with order 2 and devices with orders 1 and 2 come out as
                // device(1), group(2), device(2).
                Collections.sort(deviceInRoomBeans,(o1, o2) -> o1.getDisplayOrder() - o2.getDisplayOrder());
                tRoomBean.setIds(deviceInRoomBeans);
                rooms.add(tRoomBean);
            }
        }
        return rooms;
    }
}
