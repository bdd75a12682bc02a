/* Stand-in for the vendor camera panel's settings-menu item switch: the item's key and whether it shows. */
package com.calverex.smart.ipc.panel.api;

public class ThingCameraSettingConfigBean {
    private final String key;
    private final boolean show;

    public ThingCameraSettingConfigBean(String key, boolean show) {
        this.key = key;
        this.show = show;
    }

    public String getKey() { return key; }
    public boolean isShow() { return show; }
}
