/*
 * Stand-in cloud, device binding: a device scanned by its uuid joins the asset given. A uuid the
 * cloud does not know is refused with 2306.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import static standin.cloud.Store.row;

final class DeviceArea implements CloudArea {
    @Override
    public void register(StandInCloud c) {
        c.path("POST", "/v1.0/iot-03/app/devices/actions/bind", r -> {
            r.user();
            JSONObject asset = r.store.get("assets", "asset_id", r.require("asset_id"));
            JSONObject device = r.store.find("devices", "uuid", r.require("uuid"));
            if (device == null) throw new CloudError("2306", "device not found");
            device.put("asset_id", asset.get("asset_id"));
            return row("bindState", true);
        });
    }
}
