/*
 * Stand-in cloud, mini programs: each mini program's language texts by language, with the version they belong to.
 * A language the mini program has no texts for answers "{}" (nothing to store). Seed: mini program mp1 in English.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import static standin.cloud.Store.row;

final class MiniProgramArea implements CloudArea {
    @Override
    public void register(StandInCloud c) {
        c.store().insert("miniapp_lang", row("app_id", "mp1", "lang", "en", "version", "2",
                "texts", row("title", "Plant overview", "refresh", "Refresh")));
        c.api("thing.m.miniapp.lang.get", null, r -> {
            String app = r.require("appId"), lang = r.require("lang");
            if (r.store.find("miniapp_lang", "app_id", app) == null) throw new CloudError("1109", "mini program " + app + " not found");
            for (JSONObject t : r.store.where("miniapp_lang", "app_id", app)) {
                if (lang.equals(t.getString("lang"))) {
                    return row("version", t.get("version"), "langKey", lang, "langContent", row(lang, t.get("texts")));
                }
            }
            return new JSONObject();
        });
    }
}
