/*
 * Stand-in for the vendor activator core kit: the home data cache, device instances (over the device stand-in), and
 * Bluetooth mesh clients. No mesh radio exists here: a mesh client only keeps the networks started and the
 * listeners registered, and none of them ever hears a mesh device.
 */
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public final class ThingActivatorDeviceCoreKit {
    private static final MeshClient SIG_MESH = new MeshClient();
    private static final MeshClient BLUE_MESH = new MeshClient();

    private ThingActivatorDeviceCoreKit() {
    }

    public static IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    public static MeshClient getSigMeshClient() {
        return SIG_MESH;
    }

    public static MeshClient getBlueMeshClient() {
        return BLUE_MESH;
    }

    public static MeshDevice newSigMeshDeviceInstance(String meshId) {
        return new MeshDevice(SIG_MESH, meshId);
    }

    public static MeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new MeshDevice(BLUE_MESH, meshId);
    }

    public static final class MeshClient {
        public final List<String> started = new ArrayList<>();
        public final List<IMeshDevListener> listeners = new ArrayList<>();

        public void startClient(SigMeshBean mesh) {
            if (!started.contains(mesh.getMeshId())) started.add(mesh.getMeshId());
        }
    }

    public static final class MeshDevice {
        private final MeshClient client;
        public final String meshId;

        MeshDevice(MeshClient client, String meshId) {
            this.client = client;
            this.meshId = meshId;
        }

        public void registerMeshDevListener(IMeshDevListener listener) {
            client.listeners.add(listener);
        }
    }
}
