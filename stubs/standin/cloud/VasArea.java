/*
 * Stand-in cloud, value-added security service: each home's hosting quota (cameras, sensors) and which of the
 * home's devices are hosted. A home's devices are those of its asset, gateways left out; category "sp" is a camera,
 * any other a sensor. Seed: quotas for the homes of Workshop A and Assembly Line 1, nothing hosted.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.cloud.Store.row;

final class VasArea implements CloudArea {
    @Override
    public void register(StandInCloud c) {
        c.store().insert("vas_quota", row("home_id", "5001", "camera_count", 2, "sensor_count", 2));
        c.store().insert("vas_quota", row("home_id", "5002", "camera_count", 1, "sensor_count", 1));
        c.api("thing.m.vas.hosting.device.list", null, r -> {
            JSONObject quota = quota(r);
            List<JSONObject> devices = devices(r);
            int[] used = new int[3];
            for (JSONObject d : devices) if (d.getIntValue("state") == 1) used[d.getIntValue("type")]++;
            return row("service", row("cameraCount", quota.get("camera_count"), "cameraUsed", used[1],
                    "sensorCount", quota.get("sensor_count"), "sensorUsed", used[2]), "devices", devices);
        });
        c.api("thing.m.vas.hosting.device.save", null, r -> {
            JSONObject quota = quota(r);
            List<JSONObject> mine = devices(r);
            JSONArray sent = JSON.parseArray(r.require("devices"));
            for (Object o : sent) {
                JSONObject d = (JSONObject) o;
                if (mine.stream().noneMatch(m -> m.getString("deviceId").equals(d.getString("deviceId")))) {
                    throw new CloudError("1109", "device " + d.getString("deviceId") + " is not in this home");
                }
                mine.removeIf(m -> m.getString("deviceId").equals(d.getString("deviceId")));
                mine.add(row("deviceId", d.getString("deviceId"), "type", d.getIntValue("type"), "state", d.getIntValue("state")));
            }
            long cameras = mine.stream().filter(m -> m.getIntValue("type") == 1 && m.getIntValue("state") == 1).count();
            long sensors = mine.stream().filter(m -> m.getIntValue("type") == 2 && m.getIntValue("state") == 1).count();
            if (cameras > quota.getIntValue("camera_count") || sensors > quota.getIntValue("sensor_count")) {
                throw new CloudError("VAS_QUOTA", "more devices than the hosting service covers");
            }
            String home = quota.getString("home_id");
            r.store.delete("vas_hosted", "home_id", home);
            for (JSONObject m : mine) {
                if (m.getIntValue("state") == 1) r.store.insert("vas_hosted", row("home_id", home, "device_id", m.getString("deviceId")));
            }
            return true;
        });
    }

    private static JSONObject quota(CloudRequest r) {
        r.user();
        return r.store.get("vas_quota", "home_id", r.require("homeId"));
    }

    private static List<JSONObject> devices(CloudRequest r) {
        String home = r.require("homeId");
        JSONObject asset = r.store.get("assets", "home_id", home);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : r.store.where("devices", "asset_id", asset.get("asset_id"))) {
            if (d.getBooleanValue("is_gate_way")) continue;
            boolean hosted = r.store.where("vas_hosted", "home_id", home).stream()
                    .anyMatch(h -> d.getString("id").equals(h.getString("device_id")));
            out.add(row("deviceId", d.get("id"), "name", d.get("name"), "type", "sp".equals(d.getString("category")) ? 1 : 2,
                    "state", hosted ? 1 : 0));
        }
        return out;
    }
}
