/* Stand-in cloud: the endpoints of the business bundles (issue 9): the room tag groups of a home. */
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
    }
}
