/*
 * Stand-in for the vendor activator UI kit's SDK helper: the current home, its rooms (from the home cache), putting a
 * device in a room (the stand-in cloud), and the home's Bluetooth mesh, which the stand-in homes never have.
 */
package com.calverex.smart.activator.ui.kit.utils;

import com.calverex.sdk.home.cache.ThingHomeRelationCacheManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.List;

public final class SDKOperateManager {
    public static final SDKOperateManager INSTANCE = new SDKOperateManager();

    private SDKOperateManager() {
    }

    public long getCurrentHomeId() {
        return s();
    }

    /** The current home's id; 0 when no family service runs. */
    public static long s() {
        AbsFamilyService family = MicroServiceManager.b().a(AbsFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }

    /** The rooms of a loaded home; null when the home is not loaded. */
    public static List<RoomBean> t(long homeId) {
        HomeBean home = ThingHomeRelationCacheManager.getInstance().getHomeBean(homeId);
        return home == null ? null : home.getRooms();
    }

    public static void y(long homeId, IThingResultCallback<SigMeshBean> callback) {
        callback.onError("MESH_NOT_FOUND", "home " + homeId + " has no mesh network");
    }

    /** Puts the device in the room. */
    public static void c(long roomId, String devId, IResultCallback callback) {
        com.calverex.smart.interior.standin.ActivatorStandIn.moveDevice(roomId, devId, callback);
    }

    /** Whether a guest may be offered a strong bind: not in this build. */
    public static boolean v() {
        return false;
    }
}
