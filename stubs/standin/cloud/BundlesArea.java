/*
 * Stand-in cloud: the endpoints of the business bundles: the room tag groups of a home, putting a device in a
 * room, pairing tokens, and access-control installs (entrance products; entrance and AI pad installs, each answered with
 * the devices that registered with its uuid or token; a device registers by a row in devices carrying it; the same
 * entrance installs over the app's own edge API paths), and a
 * gateway's sub-devices with the products it takes (by the gateway's category), and a camera's (category sp)
 * recordings in the cloud or on its SD card (camera_records; a camera without sd_card has no card in).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.cloud.Store.row;

final class BundlesArea implements CloudArea {
    @Override
    public void register(StandInCloud c) {
        Store s = c.store();
        s.insert("room_groups", row("group_id", 12, "home_id", "1001", "name", "First floor", "display_order", 2));
        s.insert("room_groups", row("group_id", 11, "home_id", "1001", "name", "Ground floor", "display_order", 1));
        s.insert("rooms", row("room_id", 101, "group_id", 12, "name", "Hall"));
        s.insert("rooms", row("room_id", 100, "group_id", 11, "name", "Lobby"));
        s.insert("rooms", row("room_id", 102, "group_id", 11, "name", "Office"));

        // The room tag groups of the home named by gid, each with its rooms.
        c.api("thing.m.room.group.list", null, r -> {
            String home = r.require("gid");
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject g : r.store.where("room_groups", "home_id", home)) {
                JSONArray rooms = new JSONArray();
                for (JSONObject room : r.store.where("rooms", "group_id", g.get("group_id"))) {
                    rooms.add(row("roomId", room.get("room_id"), "name", room.get("name")));
                }
                result.add(row("groupId", g.get("group_id"), "name", g.get("name"),
                        "displayOrder", g.get("display_order"), "rooms", rooms));
            }
            return result;
        });
        c.api("thing.m.room.dev.add", null, r -> {
            r.user();
            r.store.get("rooms", "room_id", r.require("roomId"));
            r.store.get("devices", "id", r.require("devId")).put("room_id", Long.parseLong(r.require("roomId")));
            return true;
        });
        c.api("thing.m.device.token.create", null, r -> {
            r.user();
            String token = r.store.newId("pt" + Long.toHexString(System.nanoTime()));
            r.store.insert("pair_tokens", row("token", token, "home_id", r.require("homeId")));
            return token;
        });
        accessControl(c);
        gatewaySub(c);
        c.api("thing.m.ipc.storage.records", null, r -> {
            r.user();
            JSONObject cam = r.store.get("devices", "id", r.require("devId"));
            if (!"sp".equals(cam.get("category"))) throw new CloudError("NOT_CAMERA", "device is not a camera");
            String type = r.require("type");
            if (type.equals("local") && !Boolean.TRUE.equals(cam.get("sd_card"))) throw new CloudError("NO_SDCARD", "no SD card in the camera");
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject rec : r.store.where("camera_records", "dev_id", cam.get("id"))) {
                if (type.equals(rec.get("type"))) records.add(row("startTime", rec.get("start"), "endTime", rec.get("end")));
            }
            return records;
        });
    }

    private static void gatewaySub(StandInCloud c) {
        c.store().insert("gateway_products", row("gw_category", "wg2", "productId", "pid-mcs", "name", "Door Contact", "icon", ""));
        c.store().insert("gateway_products", row("gw_category", "wg2", "productId", "pid-wsdcg", "name", "Temperature Sensor", "icon", ""));
        c.api("thing.m.gateway.sub.support.list", null, r -> {
            r.user();
            return r.store.where("gateway_products", "gw_category", gateway(r).get("category"));
        });
        c.api("thing.m.gateway.sub.list", null, r -> {
            r.user();
            List<JSONObject> subs = new ArrayList<>();
            for (JSONObject d : r.store.where("devices", "gateway_id", gateway(r).get("id"))) {
                subs.add(row("devId", d.get("id"), "name", d.get("name"), "productId", d.get("product_id"),
                        "iconUrl", d.get("icon"), "uuid", d.get("uuid"), "activeTime", d.get("active_time")));
            }
            return subs;
        });
    }

    private static JSONObject gateway(CloudRequest r) {
        JSONObject gw = r.store.get("devices", "id", r.require("gwId"));
        if (!Boolean.TRUE.equals(gw.get("is_gate_way"))) throw new CloudError("NOT_GATEWAY", "device is not a gateway");
        return gw;
    }

    private static void accessControl(StandInCloud c) {
        Store s = c.store();
        s.insert("entrance_products", row("productId", "pe1", "productName", "Door Station", "icon", "", "categoryCode", "access_control"));
        s.insert("entrance_products", row("productId", "pe2", "productName", "Face Pad", "icon", "", "categoryCode", "access_control"));
        c.api("thing.industry.construction.public.edge.product", null, r -> {
            r.user();
            return r.store.where("entrance_products", "categoryCode", r.require("categoryCode"));
        });
        c.api("thing.industry.construction.public.entrance.install", null, r -> {
            r.user();
            r.store.get("projects", "project_id", r.require("projectId"));
            r.store.get("entrance_products", "productId", r.require("productId"));
            return row("installInfo", install(r, r.require("projectId"), r.require("namespace")));
        });
        c.api("thing.industry.construction.edge.entrance.install", null, r -> {
            r.user();
            return row("installInfos", new JSONArray(List.of(install(r, r.require("taskId"), r.require("type")))));
        });
        c.api("thing.industry.construction.public.entrance.device.config", null, r -> installedDevice(r, r.require("projectId")));
        // The app's own edge API: an install of a product in the caller's project (the request names no namespace,
        // so its a value is the product), and the device registered with an install's uuid.
        c.path("GET", "/v1.0/open/cnstr/edge/install-info", r -> row("installInfo", install(r, r.user().getString("project_id"),
                r.store.get("entrance_products", "productId", r.require("product_id")).getString("productId"))));
        c.path("GET", "/v1.0/open/cnstr/edge/device", r -> installedDevice(r, r.user().getString("project_id")));
        c.api("thing.industry.construction.device.face.install", null, r -> {
            r.user();
            String token = r.store.newId("fp" + Long.toHexString(System.nanoTime()));
            r.store.insert("face_installs", row("token", token, "task", r.require("taskId"), "room", r.param("roomId")));
            return row("token", token);
        });
        c.api("thing.industry.construction.face.devices", null, r -> {
            r.user();
            JSONObject install = r.store.get("face_installs", "token", r.require("token"));
            if (!install.getString("task").equals(r.require("taskId"))) throw new CloudError("EXPIRE", "token of another task");
            JSONArray found = new JSONArray();
            for (JSONObject d : r.store.where("devices", "pair_token", install.get("token"))) {
                found.add(row("id", d.get("id"), "name", d.get("name"), "iconUrl", d.get("icon"), "uuid", d.get("uuid")));
            }
            return row("successDevices", found);
        });
    }

    /** The device registered with the uuid of an install of the project. */
    private static JSONObject installedDevice(CloudRequest r, String project) {
        r.user();
        JSONObject install = r.store.get("entrance_installs", "uuid", r.require("uuid"));
        if (!install.getString("project").equals(project)) throw new CloudError("1109", "install not in project");
        JSONObject d = r.store.find("devices", "uuid", install.get("uuid"));
        if (d == null) throw new CloudError("DEVICE_NOT_BOUND", "no device has registered yet");
        return row("deviceId", d.get("id"), "uuid", d.get("uuid"), "deviceName", d.get("name"), "ownerId", r.user().get("uid"));
    }

    /** A new install of an entrance device: the uuid it registers with, its key, and its a value (the namespace). */
    private static JSONObject install(CloudRequest r, String project, String a) {
        String uuid = r.store.newId("ent");
        String key = Integer.toHexString((uuid + project).hashCode());
        r.store.insert("entrance_installs", row("uuid", uuid, "project", project, "key", key, "a", a));
        return row("uuid", uuid, "key", key, "a", a);
    }
}
