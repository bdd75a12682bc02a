/*
 * Stand-in cloud, device details and edge gateways: a device's network details (LAN and public IP, MAC), whether a
 * sub-device may move to another gateway and its move state, and the registration tokens an edge gateway is set up
 * with in an asset. Seed: network details of the boiler sensor, the line gateway and the freezer probe.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

import static standin.cloud.Store.row;

final class DeviceDetailArea implements CloudArea {
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StandInCloud c) {
        Store s = c.store();
        s.insert("device_network", row("dev_id", "d3001", "lan_ip", "192.168.10.21", "ip", "", "mac", "6c:5a:b0:10:30:01"));
        s.insert("device_network", row("dev_id", "d3002", "lan_ip", "", "ip", "198.51.100.20", "mac", "6c:5a:b0:10:30:02"));
        s.insert("device_network", row("dev_id", "d3004", "lan_ip", "", "ip", "", "mac", "6c:5a:b0:10:30:04"));
        c.api("thing.m.device.detail.info", null, r -> {
            JSONObject d = device(r, "devId");
            JSONObject n = r.store.find("device_network", "dev_id", d.get("id"));
            return n == null ? row() : row("lanIp", n.get("lan_ip"), "ip", n.get("ip"), "mac", n.get("mac"));
        });
        // A sub-device of a gateway may move to another gateway; its state tells the migration page where it is.
        c.api("thing.m.transfer.gw.enable", null, r -> !device(r, "gwId").getString("gateway_id").isEmpty());
        c.api("thing.m.transfer.gw.status", null, r -> {
            JSONObject d = device(r, "gwId");
            return row("transferStatus", "0", "sourceGwId", d.getString("gateway_id"), "targetGwId", "");
        });
        c.path("POST", "/v1.0/iot-03/app/device-registration/token", r -> {
            r.user();
            JSONObject asset = r.store.get("assets", "asset_id", r.require("gid"));
            r.require("pairing_type");
            r.require("time_zone_id");
            JSONObject t = r.store.insert("registration_tokens", row("gid", asset.get("asset_id"),
                    "token", code(8), "secret", code(4), "expire_time", System.currentTimeMillis() / 1000 + 300));
            return row("expire_time", t.get("expire_time"), "region", "AY", "token", t.get("token"), "secret", t.get("secret"));
        });
    }

    private static JSONObject device(CloudRequest r, String param) {
        r.user();
        return r.store.get("devices", "id", r.require(param));
    }

    private static String code(int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        return b.toString();
    }
}
