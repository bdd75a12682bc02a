/*
 * Declares what a mesh micro-service must supply: device-listener registration by id, opening a
 * mesh panel from an Activity, and a further manager.
 */
package com.calverex.smart.mesh;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IDevListener;

public abstract class BlueMeshService extends MicroService {

    public abstract void registerDevListener(String id, IDevListener iDevListener);
    public abstract Object openMeshPanel(Activity activity, String meshId);
    public abstract IBlueMeshMoreManager getBlueMeshMoreManager();
}
