/* Stand-in for the vendor SDK's Bluetooth mesh network of a home. */
package com.calverex.smart.sdk.bean;

public class BlueMeshBean {
    private String meshId;

    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
}
