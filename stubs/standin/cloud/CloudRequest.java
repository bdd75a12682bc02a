/* Stand-in cloud: one incoming call as a handler sees it. */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class CloudRequest {
    public final String method;
    public final String path;
    /** Api name and version of an api-name call (thing.m.x); null for a path-style call. */
    public final String api;
    public final String version;
    public final Map<String, String> pathParams;
    public final Map<String, String> query;
    public final JSONObject body;
    public final String token;
    public final Store store;

    CloudRequest(String method, String path, String api, String version, Map<String, String> pathParams,
                 Map<String, String> query, JSONObject body, String token, Store store) {
        this.method = method;
        this.path = path;
        this.api = api;
        this.version = version;
        this.pathParams = pathParams;
        this.query = query;
        this.body = body;
        this.token = token;
        this.store = store;
    }

    /** A value from the path, else the query, else the body; null when none has it. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        if (query.containsKey(name)) return query.get(name);
        return body.getString(name);
    }

    /** Like param, but refuses the call when the value is missing or empty. */
    public String require(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) throw new CloudError("1106", "missing parameter " + name);
        return v;
    }

    /** The signed-in account of this call's access token; refuses the call with 1010 when the token is not valid. */
    public JSONObject user() {
        JSONObject user = store.userOfToken(token);
        if (user == null) throw new CloudError("1010", "token invalid");
        return user;
    }
}
