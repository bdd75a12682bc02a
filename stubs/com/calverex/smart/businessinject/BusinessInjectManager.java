/* Stand-in for the vendor business-inject manager: the device provider hands out devices of the SDK stand-ins. */
package com.calverex.smart.businessinject;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();
    private final DeviceProvider provider = new DeviceProvider();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public static BusinessInjectManager c() {
        return INSTANCE;
    }

    public DeviceProvider getDeviceProvider() {
        return provider;
    }

    public DeviceProvider getDataProvider() {
        return provider;
    }

    public DeviceProvider b() {
        return provider;
    }

    /** Devices of the loaded homes and their handles. */
    public static final class DeviceProvider {
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        public IThingDevice getThingDevice(String devId) {
            return ThingHomeSdk.newDeviceInstance(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        /** A group's handle; the stand-in cloud sends no group changes, so its listener is only kept. */
        public IThingGroup getThingGroup(long groupId) {
            return new IThingGroup() {
                private IGroupListener listener;

                @Override
                public void registerGroupListener(IGroupListener l) {
                    listener = l;
                }

                @Override
                public void unRegisterGroupListener() {
                    listener = null;
                }
            };
        }
    }
}
