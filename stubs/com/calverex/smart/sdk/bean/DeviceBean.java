/* Stand-in for the vendor SDK's DeviceBean: a device as the cloud describes it (dps: data point id to value). */
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class DeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private int displayOrder;
    private boolean isOnline;
    private Map<String, Object> dps = new HashMap<>();
    private String category;
    private String productId;
    private String uuid;
    private long attribute;
    private String meshId;
    private String nodeId;
    private String parentId;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean online) { isOnline = online != null && online; }
    /** The stand-in devices reach the app through the cloud only: none is a Bluetooth device. */
    public boolean isBluetooth() { return false; }
    public boolean isSingleBle() { return false; }
    public boolean isSigMesh() { return false; }
    public boolean isBlueMesh() { return false; }
    public boolean isBleMesh() { return false; }
    public boolean isBeacon() { return false; }
    public boolean isZigBeeWifi() { return false; }
    public boolean isSigMeshWifi() { return false; }
    public boolean isBlueMeshWifi() { return false; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    /** Capability bits of the device. */
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    /** Stand-in devices are owned, cloud-only, real devices with no BLE side: no share, MAC or BLE capability. */
    public boolean isShare() { return false; }
    /** Stand-in devices reach the cloud themselves: none is a Zigbee sub-device. */
    public boolean isZigBeeSubDev() { return false; }
    /** The capability bits under the name the detail page reads (bit 10: network diagnosis). */
    public long getBaseAttribute() { return getAttribute(); }
    private String ownerId;
    /** The home (as a decimal id) that holds the device. */
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public boolean isVirtual() { return false; }
    /** Firmware upgrade modes the device offers: no stand-in device offers a firmware update. */
    public java.util.List<Integer> getOtaUpgradeModes() { return null; }
    /** Matter devices of other makers are not in the stand-in cloud. */
    public boolean isThirdMatter() { return false; }
    private long devAttribute;
    /** Device capability bits (bit 12: network settings). */
    public long getDevAttribute() { return devAttribute; }
    public void setDevAttribute(long devAttribute) { this.devAttribute = devAttribute; }
    public String getMac() { return null; }
    public Map<String, Object> getSchemaMap() { return null; }
    public ProductBean getProductBean() { return productBean; }
    public DeviceBizPropBean getDeviceBizPropBean() { return bizProp; }

    private final ProductBean productBean = new ProductBean();
    private final DeviceBizPropBean bizProp = new DeviceBizPropBean();

    /** Business properties of a device. */
    public static class DeviceBizPropBean {
        public int getBluetoothCapability() { return 0; }
    }
}
