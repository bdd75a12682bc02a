/*
 * Stand-in cloud, link layer: sign-in (project config, login, token refresh, app config, tickets, logout), user
 * info, projects, organizations, assets (v1.1) and spaces (v2.0) over one asset table, devices and their statistics.
 * Seed: accounts "demo" / "Demo@1234" and "ops" / "Ops@1234" (signs in on through a ticket) in project code
 * "demo-plant"; projects p1001, p1002; enterprises e100, e200.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.cloud.Store.row;

final class LinkArea implements CloudArea {
    @Override
    public void register(StandInCloud cloud) {
        seed(cloud.store());
        signIn(cloud);
        projects(cloud);
        assets(cloud);
        devices(cloud);
        vendorApis(cloud);
    }

    private static void seed(Store s) {
        s.insert("accounts", row("uid", "u1001", "username", "demo", "password", "Demo@1234", "project_code",
                "demo-plant", "tenant_code", "", "user_switch", false, "sid", "sid-u1001", "ecode", "ec1001",
                "user_topic_prefix", "industry", "project_id", "p1001", "enterprise_code", "e100",
                "default_enterprise", "e100", "roles", new JSONArray(List.of(row("code", "admin", "name", "Administrator")))));
        s.insert("accounts", row("uid", "u1002", "username", "ops", "password", "Ops@1234", "project_code",
                "demo-plant", "tenant_code", "", "user_switch", true, "sid", "sid-u1002", "ecode", "ec1002",
                "user_topic_prefix", "industry", "project_id", "p1001", "enterprise_code", "e100",
                "default_enterprise", "e100", "roles", new JSONArray()));
        s.insert("projects", row("project_id", "p1001", "project_name", "Demo Plant", "enterprise_code", "e100"));
        s.insert("projects", row("project_id", "p1002", "project_name", "North Warehouse", "enterprise_code", "e100"));
        s.insert("enterprises", row("enterprise_code", "e100", "enterprise_name", "Demo Industries",
                "enterprise_type", "company", "account_type", 1));
        s.insert("enterprises", row("enterprise_code", "e200", "enterprise_name", "Partner Services",
                "enterprise_type", "company", "account_type", 1));
        asset(s, "a2001", "Workshop A", "", "p1001", "4001", "5001");
        asset(s, "a2002", "Assembly Line 1", "a2001", "p1001", "4002", "5002");
        asset(s, "a2003", "Cold Store", "", "p1002", "4003", "5003");
        device(s, "d3001", "Boiler Sensor", "a2001", "wsdcg", true);
        device(s, "d3002", "Line Gateway", "a2002", "wg2", true);
        device(s, "d3003", "Door Contact", "a2002", "mcs", false);
        device(s, "d3004", "Freezer Probe", "a2003", "wsdcg", true);
        s.find("devices", "id", "d3002").put("is_gate_way", true);
        s.find("devices", "id", "d3003").put("gateway_id", "d3002");
        s.find("devices", "id", "d3001").put("permission", "all");
        s.find("devices", "id", "d3002").fluentPut("attribute", 0x400L).put("dev_attribute", 0x1000L);
    }

    private static void asset(Store s, String id, String name, String parent, String project, String group, String home) {
        s.insert("assets", row("asset_id", id, "asset_name", name, "parent_asset_id", parent, "project_id", project,
                "device_group_id", group, "home_id", home, "permission", "rw"));
    }

    private static void device(Store s, String id, String name, String assetId, String category, boolean online) {
        // Every seeded device gets the same fixed active, create and update time in this stub,
        // whereas a real cloud records when each device was activated, created and last changed.
        long t = 1700000000L;
        s.insert("devices", row("id", id, "name", name, "asset_id", assetId, "category", category, "product_name",
                name, "product_id", "pid-" + category, "online", online, "uuid", "uuid-" + id, "local_key", "lk" + id,
                "gateway_id", "", "sub", false, "active_time", t, "create_time", t, "update_time", t, "time_zone", "+00:00",
                "icon", "", "is_gate_way", false, "dps", row("1", online)));
    }

    // ---- sign-in and user ----

    private static void signIn(StandInCloud c) {
        c.path("GET", "/v1.0/iot-03/app/project/config", r -> {
            projectAccounts(r);
            return row("third_config", false, "public_key", "");
        });
        c.path("POST", "/v1.0/iot-03/app/users/login", r -> {
            JSONObject account = null;
            for (JSONObject a : projectAccounts(r)) {
                if (a.getString("username").equals(r.param("username"))) account = a;
            }
            if (account == null || !(account.containsKey("password_sha256") ? account.getString("password_sha256")
                    : sha256(account.getString("password"))).equals(r.param("password"))) {
                throw new CloudError("2401", "wrong account or password");
            }
            account.put("terminal_id", r.param("terminal_id"));
            return session(r.store, account);
        });
        c.path("POST", "/v1.0/iot-03/app/users/token/{refresh_token}", r -> {
            JSONObject old = r.store.find("tokens", "refresh_token", r.param("refresh_token"));
            if (old == null) throw new CloudError("1011", "refresh token invalid");
            r.store.table("tokens").remove(old);
            return r.store.issueToken(old.getString("uid"));
        });
        c.path("GET", "/v1.0/cloud/sdf/app/config", r -> {
            JSONObject u = r.user();
            return row("atop_url", StandInCloud.get().url(), "region", "AY", "space_type", 2, "mobile_mqtts_url",
                    "127.0.0.1", "mqtts_port", portOf(c), "if_multi_org_project", u.getJSONArray("roles").size() > 0
                            && r.store.table("enterprises").size() > 1);
        });
        c.path("GET", "/v1.0/industry-home/users/login-ticket", r -> ticket(r, "ticket", "expire_time"));
        c.path("POST", "/v1.0/iot-03/app/users/{uid}/tickets", r -> ticket(r, "ticket", "expire"));
        c.path("GET", "/v1.0/iot-03/app/user", r -> {
            JSONObject u = r.user();
            return row("uid", u.get("uid"), "username", u.get("username"), "user_topic_prefix",
                    u.get("user_topic_prefix"), "role_list", u.get("roles"), "deploy_region_res",
                    row("mobile_mqtts_url", "127.0.0.1", "mqtts_port", portOf(c)));
        });
        c.path("POST", "/v1.0/iot-03/app/users/logout", r -> {
            r.user();
            r.store.delete("tokens", "access_token", r.token);
            return true;
        });
        c.path("GET", "/v1.0/cloud/sdf/app/enterprises", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : r.store.table("enterprises")) {
                JSONObject o = (JSONObject) e.clone();
                o.put("current_logged", e.getString("enterprise_code").equals(u.getString("enterprise_code")));
                o.put("default_login", e.getString("enterprise_code").equals(u.getString("default_enterprise")));
                out.add(o);
            }
            return out;
        });
        c.path("POST", "/v1.0/cloud/sdf/app/enterprises/switcher", r -> {
            JSONObject u = r.user();
            String code = r.store.get("enterprises", "enterprise_code", r.require("enterprise_code")).getString("enterprise_code");
            u.put("enterprise_code", code);
            r.store.delete("tokens", "access_token", r.token);
            return session(r.store, u);
        });
        c.path("POST", "/v1.0/cloud/sdf/app/enterprises/default", r -> {
            r.user().put("default_enterprise", r.store.get("enterprises", "enterprise_code",
                    r.require("enterprise_code")).getString("enterprise_code"));
            return true;
        });
    }

    /** The accounts of the project code (and tenant code) a sign-in names; refuses an unknown project. */
    private static List<JSONObject> projectAccounts(CloudRequest r) {
        List<JSONObject> out = r.store.where("accounts", "project_code", r.require("project_code"));
        String tenant = r.param("tenant_code");
        if (tenant != null && !tenant.isEmpty()) out.removeIf(a -> !tenant.equals(a.getString("tenant_code")));
        if (out.isEmpty()) throw new CloudError("1109", "project not found");
        return out;
    }

    private static JSONObject session(Store s, JSONObject account) {
        JSONObject t = s.issueToken(account.getString("uid"));
        t.put("sid", account.get("sid"));
        t.put("ecode", account.get("ecode"));
        t.put("user_switch", account.get("user_switch"));
        return t;
    }

    private static JSONObject ticket(CloudRequest r, String ticketKey, String expireKey) {
        JSONObject u = r.user();
        // The ticket row keeps no expiry and the ticket login below only checks that the ticket
        // exists and then drops it, so the 300 returned is never enforced here, unlike a real
        // cloud, which refuses a ticket once it has expired.
        String ticket = UUID.randomUUID().toString();
        r.store.insert("tickets", row("ticket", ticket, "uid", u.get("uid")));
        return row(ticketKey, ticket, expireKey, 300);
    }

    private static int portOf(StandInCloud c) {
        String url = c.url();
        return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- projects ----

    private static void projects(StandInCloud c) {
        c.path("GET", "/v1.0/cloud/sdf/app/projects", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : r.store.where("projects", "enterprise_code", u.get("enterprise_code"))) {
                out.add(row("project_id", p.get("project_id"), "project_name", p.get("project_name")));
            }
            return out;
        });
        c.path("POST", "/v1.0/cloud/sdf/app/projects/switcher", r -> {
            JSONObject u = r.user();
            u.put("project_id", r.store.get("projects", "project_id", r.require("project_id")).get("project_id"));
            return true;
        });
    }

    // ---- assets (v1.1) and spaces (v2.0): one table, two shapes ----

    private static void assets(StandInCloud c) {
        c.path("GET", "/v1.1/iot-03/app/assets", r -> row("project_name", project(r).get("project_name"),
                "assets", children(r, r.param("parent_asset_id"), false)));
        c.path("GET", "/v1.1/iot-03/app/assets/{id}", r -> assetView(r.store, asset(r, r.param("id")), false));
        c.path("POST", "/v1.1/iot-03/app/assets", r -> createAsset(r, r.param("parent_asset_id")) != null);
        c.path("PUT", "/v1.1/iot-03/app/assets/{id}", r -> rename(r, asset(r, r.param("id")), "asset_name"));
        c.path("DELETE", "/v1.1/iot-03/app/assets/{id}", r -> deleteAsset(r, asset(r, r.param("id"))));
        c.path("GET", "/v1.1/industry-home/assets/{id}/associated-data", r -> {
            JSONObject a = asset(r, r.param("id"));
            return row("asset_id", a.get("asset_id"), "home_id", a.get("home_id"), "device_group_id", a.get("device_group_id"));
        });
        c.path("GET", "/v2.0/cloud/sdf/app/space", r -> row("project_name", project(r).get("project_name"),
                "spaces", children(r, r.param("parent_id"), true)));
        c.path("GET", "/v2.0/cloud/sdf/app/space/{id}", r -> assetView(r.store, asset(r, r.param("id")), true));
        c.path("POST", "/v2.0/cloud/sdf/app/space", r -> createAsset(r, r.param("parent_id")).get("asset_id"));
        c.path("PUT", "/v2.0/cloud/sdf/app/space/{id}", r -> rename(r, asset(r, r.param("id")), "asset_name"));
        c.path("PUT", "/v2.0/cloud/sdf/app/space/{id}/remove", r -> deleteAsset(r, asset(r, r.param("id"))));
    }

    /** The project a call works in: its project_id parameter, else the account's current project. */
    private static JSONObject project(CloudRequest r) {
        String id = r.param("project_id");
        return r.store.get("projects", "project_id", id == null || id.isEmpty() ? r.user().getString("project_id") : id);
    }

    private static JSONObject asset(CloudRequest r, String id) {
        JSONObject a = r.store.get("assets", "asset_id", id);
        r.user();
        return a;
    }

    private static List<JSONObject> children(CloudRequest r, String parent, boolean space) {
        String projectId = project(r).getString("project_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : r.store.where("assets", "parent_asset_id", parent == null || "0".equals(parent) ? "" : parent)) {
            if (projectId.equals(a.getString("project_id"))) out.add(assetView(r.store, a, space));
        }
        return out;
    }

    private static JSONObject assetView(Store s, JSONObject a, boolean space) {
        String id = a.getString("asset_id");
        return row(space ? "space_id" : "asset_id", id, space ? "space_name" : "asset_name", a.get("asset_name"),
                space ? "parent_id" : "parent_asset_id", a.get("parent_asset_id"), "permission", a.get("permission"),
                space ? "current_space_device_num" : "current_asset_device_num", s.where("devices", "asset_id", id).size(),
                space ? "current_sub_space_num" : "current_sub_asset_num", s.where("assets", "parent_asset_id", id).size(),
                "path", path(s, a), "user_defined_path", path(s, a));
    }

    private static String path(Store s, JSONObject a) {
        String parent = a.getString("parent_asset_id");
        JSONObject p = parent.isEmpty() ? null : s.find("assets", "asset_id", parent);
        return (p == null ? "" : path(s, p) + "/") + a.getString("asset_name");
    }

    private static JSONObject createAsset(CloudRequest r, String parent) {
        String name = r.require("name");
        String projectId = project(r).getString("project_id");
        if (parent != null && !parent.isEmpty()) projectId = r.store.get("assets", "asset_id", parent).getString("project_id");
        String id = r.store.newId("a");
        asset(r.store, id, name, parent == null ? "" : parent, projectId, r.store.newId(""), r.store.newId(""));
        return r.store.find("assets", "asset_id", id).fluentPut("permission", "all"); // the creator holds all rights on it
    }

    private static boolean rename(CloudRequest r, JSONObject row, String key) {
        row.put(key, r.require("name"));
        return true;
    }

    private static boolean deleteAsset(CloudRequest r, JSONObject a) {
        String id = a.getString("asset_id");
        if (!r.store.where("assets", "parent_asset_id", id).isEmpty() || !r.store.where("devices", "asset_id", id).isEmpty()) {
            throw new CloudError("1120", "asset is not empty");
        }
        return r.store.delete("assets", "asset_id", id);
    }

    // ---- devices ----

    private static void devices(StandInCloud c) {
        c.path("GET", "/v1.0/iot-03/app/devices", r -> devicePage(r, r.param("asset_id"), r.param("name"), false));
        c.path("GET", "/v2.0/cloud/sdf/app/device", r -> devicePage(r, r.param("space_id"), r.param("device_name"), true));
        c.path("GET", "/v1.1/iot-03/app/devices/statistics", r -> statistics(r, r.param("asset_id")));
        c.path("GET", "/v2.0/cloud/sdf/app/device/statistics", r -> statistics(r, r.param("space_id")));
        c.path("GET", "/v1.0/iot-03/device-registration/assets/{id}/gateways", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : r.store.where("devices", "asset_id", asset(r, r.param("id")).get("asset_id"))) {
                if (d.getBooleanValue("is_gate_way")) {
                    out.add(row("id", d.get("id"), "name", d.get("name"), "category", d.get("category"), "online", d.get("online")));
                }
            }
            return out;
        });
    }

    /** Devices of the asset (and the assets under it), else of the current project; filtered, in pages. */
    private static List<JSONObject> devicesOf(CloudRequest r, String assetId) {
        List<String> assets = new ArrayList<>();
        if (assetId != null && !assetId.isEmpty()) {
            assets.add(asset(r, assetId).getString("asset_id"));
            for (int i = 0; i < assets.size(); i++) {
                for (JSONObject a : r.store.where("assets", "parent_asset_id", assets.get(i))) assets.add(a.getString("asset_id"));
            }
        } else {
            for (JSONObject a : r.store.where("assets", "project_id", project(r).get("project_id"))) assets.add(a.getString("asset_id"));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : r.store.table("devices")) if (assets.contains(d.getString("asset_id"))) out.add(d);
        return out;
    }

    private static JSONObject devicePage(CloudRequest r, String assetId, String name, boolean space) {
        List<JSONObject> all = devicesOf(r, assetId);
        String type = r.param("statistic_type");
        all.removeIf(d -> name != null && !name.isEmpty() && !d.getString("name").contains(name)
                || "online".equals(type) && !d.getBooleanValue("online") || "offline".equals(type) && d.getBooleanValue("online"));
        String last = r.param("last_row_key");
        int from = 0;
        for (int i = 0; last != null && i < all.size(); i++) if (all.get(i).getString("id").equals(last)) from = i + 1;
        String size = r.param("page_size");
        int to = Math.min(all.size(), from + (size == null || size.isEmpty() ? 20 : Integer.parseInt(size)));
        JSONArray list = new JSONArray();
        for (JSONObject d : all.subList(from, to)) {
            JSONObject o = (JSONObject) d.clone();
            if (space) o.put("space_id", o.remove("asset_id"));
            list.add(o);
        }
        return row("list", list, "last_row_key", to > from ? all.get(to - 1).get("id") : "", "has_more", to < all.size(),
                "total", all.size());
    }

    private static List<JSONObject> statistics(CloudRequest r, String assetId) {
        int online = 0;
        List<JSONObject> all = devicesOf(r, assetId);
        for (JSONObject d : all) if (d.getBooleanValue("online")) online++;
        return List.of(row("statistic_type", "all", "total", all.size(), "type_value", "All"),
                row("statistic_type", "online", "total", online, "type_value", "Online"),
                row("statistic_type", "offline", "total", all.size() - online, "type_value", "Offline"));
    }

    // ---- api-name calls of the vendor SDK stand-ins (user session, device handle, home detail) ----

    private static void vendorApis(StandInCloud c) {
        c.api("thing.m.user.ticket.login", null, r -> {
            JSONObject t = r.store.get("tickets", "ticket", r.require("ticket"));
            r.store.table("tickets").remove(t);
            JSONObject u = r.store.get("accounts", "uid", t.get("uid"));
            return row("uid", u.get("uid"), "sid", u.get("sid"), "ecode", u.get("ecode"), "username", u.get("username"),
                    "domain", row("mobileApiUrl", c.url(), "regionCode", "AY"));
        });
        c.api("thing.m.device.get", null, r -> deviceBean(device(r)));
        c.api("thing.m.device.update.name", null, r -> rename(r, device(r), "name"));
        c.api("thing.m.device.remove", null, r -> {
            JSONObject d = device(r);
            JSONObject a = r.store.find("assets", "asset_id", d.get("asset_id"));
            r.store.table("devices").remove(d);
            for (Object topic : a == null ? List.of() : List.of(a.get("device_group_id"), a.get("asset_id"))) {
                c.publish("m/ug/" + topic, 0, row("type", "del", "data", row("devId", d.get("id"))));
            }
            return true;
        });
        c.api("thing.m.device.dp.publish", null, r -> {
            JSONObject d = device(r);
            if (!d.getBooleanValue("online")) throw new CloudError("11001", "device offline");
            JSONObject dps = r.body.getJSONObject("dps");
            if (dps == null || dps.isEmpty()) throw new CloudError("1106", "missing parameter dps");
            d.getJSONObject("dps").putAll(dps);
            return d.getJSONObject("dps");
        });
        c.api("thing.m.location.get", null, r -> {
            r.user();
            JSONObject a = r.store.get("assets", "home_id", r.require("gid"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : r.store.where("devices", "asset_id", a.get("asset_id"))) list.add(deviceBean(d));
            return row("homeId", Long.parseLong(a.getString("home_id")), "name", a.get("asset_name"), "deviceList", list);
        });
    }

    private static JSONObject device(CloudRequest r) {
        r.user();
        return r.store.get("devices", "id", r.require("devId"));
    }

    private static JSONObject deviceBean(JSONObject d) {
        return row("devId", d.get("id"), "name", d.get("name"), "isOnline", d.get("online"), "dps", d.get("dps"),
                "category", d.get("category"), "productId", d.get("product_id"), "uuid", d.get("uuid"), "iconUrl", d.get("icon"),
                "attribute", d.getLongValue("attribute"), "devAttribute", d.getLongValue("dev_attribute"));
    }
}
