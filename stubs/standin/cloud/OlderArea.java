/* Stand-in cloud: the older version's endpoints (asset browser, asset devices, privacy setting, main page UI config) over the shared store. */
package standin.cloud;

import static standin.cloud.Store.row;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the older asset, device, privacy and UI-config endpoints from the shared store. The
 * asset list takes the children of parent_asset_id (an empty string for the top level) in the
 * caller's project and pages them with a 0-based page_no, 0 and 20 per page by default, so page_no
 * 1 starts at the 21st. The device list resumes after the device whose id equals last_row_key, or
 * starts at the beginning when no id matches.
 */
final class OlderArea implements CloudArea {
    @Override
    public void register(StandInCloud c) {
        c.path("GET", "/v1.0/developer-cloud/users/assets", r -> {
            JSONObject project = r.store.get("projects", "project_id", r.user().getString("project_id"));
            String parent = r.param("parent_asset_id");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject a : r.store.where("assets", "parent_asset_id", parent == null ? "" : parent)) {
                if (a.getString("project_id").equals(project.getString("project_id"))) all.add(row("asset_id", a.get("asset_id"),
                        "asset_name", a.get("asset_name"), "parent_asset_id", a.get("parent_asset_id"), "permission", "rw".equals(a.get("permission")) ? "all" : "read",
                        "current_asset_device_num", r.store.where("devices", "asset_id", a.get("asset_id")).size(),
                        "current_sub_asset_num", r.store.where("assets", "parent_asset_id", a.get("asset_id")).size()));
            }
            int size = number(r, "page_size", 20), from = Math.min(all.size(), number(r, "page_no", 0) * size);
            int to = Math.min(all.size(), from + size);
            return row("assets", all.subList(from, to), "has_more", to < all.size(), "project_name", project.get("project_name"));
        });
        c.path("GET", "/v1.0/developer-cloud/assets/{id}/devices", r -> {
            r.user();
            List<JSONObject> devices = r.store.where("devices", "asset_id", r.store.get("assets", "asset_id", r.param("id")).get("asset_id"));
            String last = r.param("last_row_key");
            int from = 0;
            for (int i = 0; last != null && i < devices.size(); i++) if (devices.get(i).getString("id").equals(last)) from = i + 1;
            int to = Math.min(devices.size(), from + number(r, "page_size", 20));
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject d : devices.subList(from, to)) page.add(row("device_id", d.get("id"), "device_name", d.get("name"),
                    "icon", d.get("icon"), "online", d.get("online")));
            return row("devices", page, "last_row_key", to == 0 ? "" : devices.get(to - 1).get("id"), "has_more", to < devices.size(),
                    "project_name", "");
        });
        c.path("GET", "/v1.0/industry-home/assets/{id}/associated-data", r -> {
            r.user();
            JSONObject a = r.store.get("assets", "asset_id", r.param("id"));
            return row("asset_id", a.get("asset_id"), "home_id", a.get("home_id"), "device_group_id", a.get("device_group_id"));
        });
        // The older main page's UI config: the app UI of the project's SaaS, its tabs' codes as the bottom menus.
        c.path("GET", "/v1.0/iot-03/app/ui-config", r -> {
            r.user();
            JSONObject saas = r.store.get("saas", "project_code", r.require("project_code"));
            JSONObject ui = r.store.get("app_ui", "saas_id", saas.get("oem_saas_id"));
            List<Object> menus = new ArrayList<>();
            for (Object tab : ui.getJSONArray("bottom_navigation")) menus.add(((JSONObject) tab).get("menu"));
            return row("bottom_navigation", row("menus", menus, "size", menus.size()), "page_ui", ui.get("page_ui"),
                    "oem_saas", row("saas_id", saas.get("oem_saas_id"), "host", SaasHost.host()));
        });
        c.path("GET", "/v1.0/iot-03/user/properties", r -> row("user_data_privacy",
                String.valueOf(r.user().getIntValue("user_data_privacy")), "project_code", r.param("project_code")));
        c.path("POST", "/v1.0/iot-03/user/user-setting", r -> {
            String value = r.param("user_data_privacy") != null ? r.param("user_data_privacy") : r.require("userDataPrivacy");
            if (!"0".equals(value) && !"1".equals(value)) throw new CloudError("1109", "user_data_privacy must be 0 or 1");
            r.user().put("user_data_privacy", Integer.parseInt(value));
            return true;
        });
    }

    private static int number(CloudRequest r, String name, int def) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }
}
