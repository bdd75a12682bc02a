/*
 * Stand-in cloud: the in-memory store. Named tables of rows (fastjson JSONObject, keys as the API sends them) and a
 * few single values. Only the cloud's request thread touches it.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    /** Lifetime of an access token, in seconds. */
    public static final int TOKEN_SECONDS = 7200;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final JSONObject values = new JSONObject();
    private long seq = 1000;

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Single values (configs) by name. */
    public JSONObject values() {
        return values;
    }

    public JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (value != null && value.toString().equals(row.getString(key))) return row;
        }
        return null;
    }

    /** Like find, but refuses the call when the row is absent. */
    public JSONObject get(String table, String key, Object value) {
        JSONObject row = find(table, key, value);
        if (row == null) throw new CloudError("1109", table + " " + value + " not found");
        return row;
    }

    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (value != null && value.toString().equals(row.getString(key))) out.add(row);
        }
        return out;
    }

    public JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, String key, Object value) {
        return table(table).removeIf(row -> value != null && value.toString().equals(row.getString(key)));
    }

    public String newId(String prefix) {
        return prefix + (++seq);
    }

    /** Rows built from alternating keys and values. */
    public static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** New token pair of an account: {access_token, refresh_token, expire_time, uid}. */
    public JSONObject issueToken(String uid) {
        JSONObject t = row("access_token", UUID.randomUUID().toString().replace("-", ""),
                "refresh_token", UUID.randomUUID().toString().replace("-", ""), "expire_time", TOKEN_SECONDS,
                "uid", uid);
        insert("tokens", row("access_token", t.get("access_token"), "refresh_token", t.get("refresh_token"),
                "uid", uid, "expires_at", System.currentTimeMillis() + TOKEN_SECONDS * 1000L));
        return t;
    }

    /** Makes every access token stale, as if its lifetime were over; refresh tokens stay valid. */
    public void expireTokens() {
        for (JSONObject t : table("tokens")) t.put("expires_at", 0L);
    }

    public JSONObject userOfToken(String accessToken) {
        JSONObject t = find("tokens", "access_token", accessToken);
        if (t == null || t.getLongValue("expires_at") < System.currentTimeMillis()) return null;
        return find("accounts", "uid", t.getString("uid"));
    }
}
