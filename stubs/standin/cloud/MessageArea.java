/*
 * Stand-in cloud, message centre: each account's messages (type 1 alarms grouped by their source device, 3
 * notifications, 4 business), their unread flags, paged lists, the per-source summary, batch read and delete, and
 * the push switches; the homes of the home manager, and the devices whose alarms each account pushes to LINE (in
 * its order). Seed: messages of the demo account u1001, all switches on, d3001 pushed to LINE.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.cloud.Store.row;

/**
 * Keeps each account's messages, push switches and LINE push list in the shared store and always
 * serves the calling user's own. mine gives that user's messages of one type (or of all types for
 * null), newest first, and page slices them with a 1-based page_no: page_no 2 with page_size 2
 * over five messages gives the third and fourth, has_next true. Listing by msg_src_id marks every
 * listed message read. The summary keeps a copy of the newest message of each source, read only
 * when all of that source's messages are. Switches not stored yet are created on first use with
 * status 1.
 */
final class MessageArea implements CloudArea {
    private static final String P = "/v1.0/iot-03/app/";
    private static final int[] SWITCH_TYPES = {100, 0, 2, 7};

    @Override
    public void register(StandInCloud c) {
        long t = 1700000000000L;
        msg(c.store(), "m1", 1, "d3001", "Boiler Sensor", "Temperature above limit", t, false);
        msg(c.store(), "m2", 1, "d3001", "Boiler Sensor", "Temperature back to normal", t + 60000, false);
        msg(c.store(), "m3", 1, "d3003", "Door Contact", "Door opened", t + 120000, true);
        msg(c.store(), "m4", 3, "n1", "Maintenance", "Planned maintenance on Sunday", t + 180000, false);
        msg(c.store(), "m5", 3, "n2", "Welcome", "Your account is ready", t + 240000, true);
        c.path("GET", P + "message/latest-msg", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (int type : new int[]{1, 3, 4}) {
                boolean unread = mine(r, type).stream().anyMatch(m -> !m.getBooleanValue("read"));
                out.add(row("flag", unread, "type", type));
            }
            return out;
        });
        c.path("GET", P + "messages", r -> {
            List<JSONObject> list = mine(r, Integer.parseInt(r.require("type")));
            String src = r.param("msg_src_id");
            if (src != null && !src.isEmpty()) {
                list.removeIf(m -> !src.equals(m.getString("msg_src_id")));
                list.forEach(m -> m.put("read", true));
            }
            return page(r, list);
        });
        c.path("GET", P + "summary/messages", r -> {
            Map<String, JSONObject> bySource = new LinkedHashMap<>();
            for (JSONObject m : mine(r, Integer.parseInt(r.require("type")))) {
                JSONObject s = bySource.computeIfAbsent(m.getString("msg_src_id"), k -> (JSONObject) m.clone());
                s.put("read", s.getBooleanValue("read") && m.getBooleanValue("read"));
            }
            return page(r, new ArrayList<>(bySource.values()));
        });
        c.path("POST", P + "message/actions/batch-read", r -> {
            JSONArray ids = r.body.getJSONArray("msg_src_ids");
            if (ids == null || ids.isEmpty()) throw new CloudError("1106", "missing parameter msg_src_ids");
            mine(r, null).stream().filter(m -> ids.contains(m.getString("id")) || ids.contains(m.getString("msg_src_id")))
                    .forEach(m -> m.put("read", true));
            return true;
        });
        c.path("POST", P + "message/actions/batch-delete", r -> {
            JSONArray ids = r.body.getJSONArray("msg_ids"), src = r.body.getJSONArray("msg_src_ids");
            if ((ids == null || ids.isEmpty()) && (src == null || src.isEmpty())) throw new CloudError("1106", "nothing to delete");
            for (JSONObject m : mine(r, null)) {
                if ((ids != null && ids.contains(m.getString("id"))) || (src != null && src.contains(m.getString("msg_src_id")))) {
                    r.store.table("messages").remove(m);
                }
            }
            return true;
        });
        c.path("GET", P + "message/config", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (int type : SWITCH_TYPES) out.add(row("type", type, "status", switchOf(r, type).getIntValue("status")));
            return out;
        });
        c.path("POST", P + "message/switch", r -> {
            int status = Integer.parseInt(r.require("status"));
            if (status != 0 && status != 1) throw new CloudError("1106", "status must be 0 or 1");
            switchOf(r, Integer.parseInt(r.require("type"))).put("status", status);
            return true;
        });
        c.store().insert("line_push", row("uid", "u1001", "devices", new JSONArray(new ArrayList<>(List.of("d3001")))));
        c.api("thing.m.location.list", null, r -> {
            r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : r.store.table("assets")) out.add(row("homeId", a.getLongValue("home_id"), "name", a.get("asset_name")));
            return out;
        });
        c.api("thing.m.my.checked.push.device.list", null, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object id : linePushed(r)) out.add(lineDevice(r.store.get("devices", "id", id), true));
            return out;
        });
        c.api("thing.m.group.support.push.device.list", null, r -> {
            JSONArray pushed = linePushed(r);
            Object asset = r.store.get("assets", "home_id", r.require("gid")).get("asset_id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : r.store.where("devices", "asset_id", asset)) out.add(lineDevice(d, pushed.contains(d.get("id"))));
            return out;
        });
        c.api("thing.m.my.checked.push.device.batch.save", null, r -> {
            JSONArray pushed = linePushed(r);
            for (Object id : lineIds(r)) if (!pushed.contains(r.store.get("devices", "id", id).get("id"))) pushed.add(id);
            return true;
        });
        // Only ids already in the pushed list are accepted, and the list is then replaced by
        // exactly these ids in their order, so this call can drop devices but never add one.
        c.api("thing.m.my.checked.push.device.final.save", null, r -> {
            JSONArray pushed = linePushed(r), ids = lineIds(r);
            for (Object id : ids) if (!pushed.contains(id)) throw new CloudError("1109", "device not pushed: " + id);
            pushed.clear();
            pushed.addAll(ids);
            return true;
        });
    }

    private static JSONArray linePushed(CloudRequest r) {
        String uid = r.user().getString("uid");
        JSONObject row = r.store.find("line_push", "uid", uid);
        if (row == null) row = r.store.insert("line_push", row("uid", uid, "devices", new JSONArray()));
        return row.getJSONArray("devices");
    }

    private static JSONArray lineIds(CloudRequest r) {
        JSONArray ids = r.body == null ? null : r.body.getJSONArray("devIds");
        if (ids == null) throw new CloudError("1106", "devIds required");
        return ids;
    }

    private static JSONObject lineDevice(JSONObject d, boolean checked) {
        return row("devId", d.get("id"), "name", d.get("name"), "icon", d.get("icon"), "checked", checked);
    }

    private static void msg(Store s, String id, int type, String src, String title, String content, long time, boolean read) {
        s.insert("messages", row("id", id, "uid", "u1001", "type", type, "msg_src_id", src, "title", title,
                "content", content, "icon", "", "time", time, "read", read));
    }

    /** The caller's messages of a type (any type for null), newest first. */
    private static List<JSONObject> mine(CloudRequest r, Integer type) {
        String uid = r.user().getString("uid");
        List<JSONObject> out = new ArrayList<>(r.store.where("messages", "uid", uid));
        if (type != null) out.removeIf(m -> m.getIntValue("type") != type);
        out.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("time")).reversed());
        return out;
    }

    private static JSONObject page(CloudRequest r, List<JSONObject> list) {
        int no = Math.max(1, Integer.parseInt(r.require("page_no"))), size = Integer.parseInt(r.require("page_size"));
        int from = Math.min(list.size(), (no - 1) * size), to = Math.min(list.size(), from + size);
        return row("datas", list.subList(from, to), "has_next", to < list.size(), "total", list.size());
    }

    private static JSONObject switchOf(CloudRequest r, int type) {
        String uid = r.user().getString("uid");
        boolean known = false;
        for (int t : SWITCH_TYPES) known |= t == type;
        if (!known) throw new CloudError("1106", "unknown message type " + type);
        for (JSONObject s : r.store.where("message_switches", "uid", uid)) if (s.getIntValue("type") == type) return s;
        return r.store.insert("message_switches", row("uid", uid, "type", type, "status", 1));
    }
}
