/*
 * Stand-in cloud, main screen and micro-apps: the SaaS list of a project, each SaaS's app UI config (bottom tabs, the
 * page of each tab, the SaaS's micro-app host, the user's permissions), its micro-app entries and its dynamic pages.
 * Seed: SaaS 7001 "Demo Operations" of project demo-plant with the tabs home (dynamic page), apps (micro-app web),
 * map (H5 map), device and user (native); the home page a grid of entries and an energy web widget; eight micro-app
 * entries in two groups (H5 ones on the SaaS host); the universal app link ua-orders (SaasHost); three places the
 * map's reverse geocoding answers from (the nearest one to the point). The SaaS host is SaasHost's address. A device's
 * detail (the main screen's panel links look a device up by its id) is the device row with its asset's home. Files a
 * page uploads (base64 content) are kept under a key of their business tag, an id and their name.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.cloud.Store.row;

final class HomeArea implements CloudArea {
    private static final String SDF = "/v1.0/cloud/sdf/app/";

    @Override
    public void register(StandInCloud c) {
        Store s = c.store();
        String saasHost = SaasHost.host();
        s.insert("saas", row("oem_saas_id", "7001", "saas_name", "Demo Operations", "logo", "", "project_code", "demo-plant"));
        JSONArray tabs = new JSONArray();
        JSONArray pages = new JSONArray();
        tab(tabs, pages, "home", "Home", "dynamic", "GET", SDF + "pages/home");
        tab(tabs, pages, "apps", "Apps", "microapp", null, "/apps/index.html");
        tab(tabs, pages, "map", "Map", "microapp", null, "/h5/map/index.html");
        tab(tabs, pages, "device", "Devices", "native", null, null);
        tab(tabs, pages, "user", "Me", "native", null, null);
        s.insert("app_ui", row("saas_id", "7001", "bottom_navigation", tabs, "page_ui", pages,
                "permissions", new JSONArray(List.of(row("code", "device_add", "value", true),
                        row("code", "asset_manage", "value", true)))));
        String[][] entries = {{"g1", "Operations", "Work orders", "H5", "/apps/orders/index.html"},
                {"g1", "Operations", "Inspections", "H5", "/apps/inspect/index.html"},
                {"g1", "Operations", "Spare parts", "H5", "/apps/parts/index.html"},
                {"g1", "Operations", "Energy", "H5", "/apps/energy/index.html"},
                {"g2", "Tools", "Asset management", "native", "native://deviceManager"},
                {"g2", "Tools", "Message center", "native", "native://messageCenter"},
                {"g2", "Tools", "Reports", "H5", "/apps/reports/index.html"},
                {"g2", "Tools", "Help", "native", "native://helpCenter"}};
        for (String[] e : entries) {
            s.insert("quick_entries", row("saas_id", "7001", "entry_id", s.newId("qe"), "group_id", e[0],
                    "group_name", e[1], "group_name_en", e[1], "group_name_zh", e[1], "entry_name", e[2],
                    "entry_name_en", e[2], "entry_name_zh", e[2], "app_engine", e[3],
                    "entry_path", "H5".equals(e[3]) ? "https://" + saasHost + e[4] : e[4],
                    "entry_type", 1, "icon", "", "link_auth", false));
        }

        s.insert("universal_links", row("universal_id", "ua-orders", "path", "/apps/orders/index.html"));
        s.insert("places", row("lat", 30.2741, "lon", 120.1551, "address", "1 Industrial Road, Workshop A"));
        s.insert("places", row("lat", 30.2800, "lon", 120.1600, "address", "8 Harbour Street, North Warehouse"));
        s.insert("places", row("lat", 31.2304, "lon", 121.4737, "address", "20 River Avenue, Cold Store"));
        c.api("thing.m.geo.regeocode", null, r -> {
            double lat = Double.parseDouble(r.require("lat"));
            double lon = Double.parseDouble(r.require("lon"));
            JSONObject best = null;
            for (JSONObject p : r.store.table("places")) {
                double d = Math.hypot(p.getDoubleValue("lat") - lat, p.getDoubleValue("lon") - lon);
                if (best == null || d < best.getDoubleValue("d")) best = row("address", p.get("address"), "d", d);
            }
            if (best == null) throw new CloudError("1109", "no address");
            return row("address", best.get("address"));
        });
        c.api("thing.m.file.upload", null, r -> {
            r.user();
            String tag = r.param("bizType");
            String key = (tag == null || tag.isEmpty() ? "" : tag + "/") + r.store.newId("file") + "/" + r.require("fileName");
            r.store.insert("files", row("cloud_key", key, "file_type", r.param("fileType"), "content", r.require("content")));
            return row("cloudKey", key);
        });
        c.path("GET", "/v1.0/iot-03/app/tenant/saas/list", r -> {
            r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject saas : r.store.where("saas", "project_code", r.require("project_code"))) {
                out.add(row("oem_saas_id", saas.get("oem_saas_id"), "saas_name", saas.get("saas_name"), "logo", saas.get("logo")));
            }
            return out;
        });
        c.path("GET", "/v1.1/cloud/sdf/app/ui/skeleton", r -> {
            r.user();
            if (!"2.2.0".equals(r.param("protocol_version"))) throw new CloudError("1106", "unsupported protocol_version");
            JSONObject ui = r.store.get("app_ui", "saas_id", r.require("saas_id"));
            JSONObject out = (JSONObject) ui.clone();
            out.remove("saas_id");
            out.put("oem_saas", row("saas_id", ui.get("saas_id"), "host", saasHost, "valid", true));
            return out;
        });
        c.path("GET", SDF + "quick-entry/list", r -> {
            r.user();
            List<JSONObject> list = r.store.where("quick_entries", "saas_id", r.require("saas_id"));
            boolean grouped = list.stream().map(e -> e.getString("group_id")).distinct().count() > 1;
            return row("support_group", grouped, "quick_entry_list", list);
        });
        c.path("GET", "/v1.0/iot-03/app/devices/{id}", r -> device(r, false));
        c.path("GET", SDF + "device/{id}", r -> device(r, true));
        c.path("GET", SDF + "pages/{page}", r -> {
            r.user();
            if (!"home".equals(r.param("page"))) throw new CloudError("1109", "no such page");
            JSONArray grid = new JSONArray();
            for (JSONObject e : r.store.where("quick_entries", "saas_id", r.require("saas_id"))) {
                if (grid.size() < 4) grid.add(row("app_engine", e.get("app_engine"), "clickable", true, "name",
                        e.get("entry_name"), "link", e.get("entry_path"), "img_url", ""));
            }
            grid.add(row("app_engine", "native", "clickable", true, "name", "More", "link", "native://moreMicroApp", "img_url", ""));
            JSONObject title = row("type", "layout-title", "items", new JSONArray(List.of(row("name", "Demo Plant"))));
            JSONObject gridRow = row("type", "layout-grid", "title", "Apps", "style", row("span_count", 4, "show_white_bg", true), "items", grid);
            JSONObject widget = row("type", "layout-html-widget", "style", row("ratio", 2.0, "section_outside", false),
                    "items", new JSONArray(List.of(row("name", "Energy today", "img_url", "", "app_engine", "H5",
                            "link", "https://" + saasHost + "/widgets/energy/index.html"))));
            return row("header", title, "content", new JSONArray(List.of(gridRow, widget)));
        });
    }

    /** A device of the user's project with its asset's home; in space mode the asset is named the space. */
    private static JSONObject device(CloudRequest r, boolean space) {
        JSONObject d = (JSONObject) r.store.get("devices", "id", r.param("id")).clone();
        JSONObject a = r.store.get("assets", "asset_id", d.get("asset_id"));
        if (!a.getString("project_id").equals(r.user().getString("project_id"))) throw new CloudError("1109", "no such device");
        d.put("home_id", a.get("home_id"));
        if (space) d.put("space_id", d.remove("asset_id"));
        return d;
    }

    private static void tab(JSONArray tabs, JSONArray pages, String code, String name, String type, String method, String url) {
        tabs.add(row("i18_n", row("en", name, "zh", name), "name", "", "menu", code, "selected_icon", "", "unselected_icon", ""));
        pages.add(row("id", pages.size() + 1, "code", code, "type", type, "method", method, "url", url, "page_id", code));
    }
}
