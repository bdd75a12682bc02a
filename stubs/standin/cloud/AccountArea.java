/*
 * Stand-in cloud, account: the data-analysis consent and notification settings, permissions of the SaaS, password
 * change, account cancellation (a six-digit code sent, checked, then the cancellation applied for), QR login of
 * another terminal, the app's upgrade info, the compliance pages (profile, export by e-mail with a code), the legal
 * page addresses, the privacy event log, uploaded app logs, help and business page addresses and the debug language packs.
 * Seed: QR token "qr-demo" of "Operations Console"; app version 9.9.0 (level 1) for the scheme "industryapp";
 * a language pack "app" with English texts.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import static standin.cloud.Store.row;

final class AccountArea implements CloudArea {
    private static final String APP = "/v1.0/iot-03/app/";
    private final Random random = new Random();

    @Override
    public void register(StandInCloud c) {
        Store s = c.store();
        s.insert("qr_tokens", row("token", "qr-demo", "application_name", "Operations Console"));
        s.insert("app_versions", row("schema", "industryapp", "version", "9.9.0", "upgrade_level", "1",
                "title", "Version 9.9.0", "message", "Faster sign-in.", "url", "/download/industry-9.9.0.apk"));
        s.insert("language_packs", row("bucket", "app", "pack", row("en", row("app_name", "Industry", "login", "Log in"))));
        String legal = c.url() + "/legal/";
        s.values().put("privacy_setting", row("privacyUrl", legal + "privacy.html", "serviceUrl", legal + "service.html",
                "thirdSdkUrl", legal + "third-sdk.html", "childPrivacyUrl", legal + "children.html"));

        c.path("GET", APP + "users/user-setting", r -> {
            JSONObject u = r.user();
            return row("user_data_privacy", u.getIntValue("user_data_privacy"),
                    "message_notification_state", u.getIntValue("message_notification_state"), "project_code", u.get("project_code"));
        });
        c.path("PUT", APP + "users/user-setting", r -> {
            JSONObject u = r.user();
            u.put("user_data_privacy", flag(r, "user_data_privacy"));
            if (r.param("message_notification_state") != null) u.put("message_notification_state", flag(r, "message_notification_state"));
            return true;
        });
        c.path("GET", APP + "permissions", r -> {
            r.user();
            JSONObject ui = r.store.find("app_ui", "saas_id", r.param("saas_id"));
            return ui == null ? new JSONArray() : ui.getJSONArray("permissions");
        });
        c.path("POST", APP + "users/modify", r -> {
            String hash = r.require("new_password");
            if (!hash.matches("[0-9a-f]{64}")) throw new CloudError("1106", "new_password must be a SHA-256 hex");
            r.user().put("password_sha256", hash);
            return true;
        });
        c.path("POST", APP + "user/code", r -> {
            JSONObject u = r.user();
            u.put("verify_code", String.format(Locale.US, "%06d", random.nextInt(1_000_000)));
            return true;
        });
        c.path("POST", APP + "user/code/check", r -> checkCode(r, r.user()));
        c.path("POST", "/v1.1/iot-03/app/user/remove", r -> {
            JSONObject u = checkedUser(r);
            u.put("cancel_apply_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            u.remove("verify_code");
            return row("apply_time", u.get("cancel_apply_time"));
        });
        c.path("POST", APP + "user/cancel", r -> row("apply_time", r.user().getString("cancel_apply_time") == null
                ? "" : r.user().getString("cancel_apply_time")));
        c.api("thing.m.user.qr.token.info", null, r -> {
            r.user();
            return row("applicationName", r.store.get("qr_tokens", "token", r.require("token")).get("application_name"));
        });
        c.path("POST", APP + "qrcode-token/login", r -> {
            JSONObject t = r.store.get("qr_tokens", "token", r.require("token"));
            if (t.containsKey("uid")) throw new CloudError("1109", "token already used");
            t.put("uid", r.user().get("uid"));
            t.put("asset_id", r.param("asset_id"));
            t.put("terminal_id", r.param("terminal_id"));
            return true;
        });
        c.path("GET", "/v1.0/iot-03/apps/{schema}/upgrade-info", r -> {
            JSONObject v = r.store.find("app_versions", "schema", r.param("schema"));
            if (v == null || compare(v.getString("version"), r.require("version")) <= 0) return new JSONObject();
            return row("upgrade_level", v.get("upgrade_level"), "title", v.get("title"), "message", v.get("message"),
                    "url", c.url() + v.get("url"), "version", v.get("version"));
        });
        c.path("GET", APP + "ext/user", r -> {
            JSONObject u = r.user();
            return row("username", u.get("username"), "email", u.get("email"), "mobile", u.get("mobile"));
        });
        c.path("POST", APP + "ext/user/can-export", r -> {
            if (r.user().containsKey("export_email")) throw new CloudError("2407", "an export is already on its way");
            return true;
        });
        c.path("POST", APP + "ext/user/send", r -> {
            JSONObject u = r.user();
            u.put("email_code", row("email", r.require("email"), "code", String.format(Locale.US, "%06d", random.nextInt(1_000_000))));
            return true;
        });
        c.path("POST", APP + "ext/user/check", r -> emailCode(r));
        c.path("POST", APP + "ext/user/export", r -> {
            emailCode(r);
            r.user().put("export_email", r.require("email"));
            return true;
        });
        c.api("thing.m.app.smart.privacy.setting", null, r -> r.store.values().getJSONObject("privacy_setting"));
        c.api("m.hades.app.real.time.log", null, r -> {
            JSONArray events = JSON.parseArray(r.require("data"));
            for (int i = 0; i < events.size(); i++) r.store.insert("event_logs", events.getJSONObject(i));
            return true;
        });
        c.api("thing.m.app.log.upload", null, r -> {
            r.store.insert("log_uploads", row("uid", r.user().getString("uid"), "log", r.param("log")));
            return true;
        });
        c.api("thing.m.user.common.config", null, r -> row("not_receive_email_url", c.url() + "/help/no-email.html",
                "not_receive_message_url", c.url() + "/help/no-sms.html"));
        c.api("thing.m.user.biz.domain", null, r -> {
            JSONObject d = r.store.find("biz_domains", "biz_key", r.require("bizCode") + "/" + r.require("key"));
            if (d == null) throw new CloudError("1109", "no page for " + r.param("bizCode") + "/" + r.param("key"));
            return d.getString("domain");
        });
        c.api("thing.m.app.language.resource", null, r -> {
            r.store.get("language_packs", "bucket", r.require("lang"));
            return row("fileUrl", c.url() + "/v1.0/app/language/pack?bucket=" + r.param("lang"));
        });
        c.path("GET", "/v1.0/app/language/pack", r -> r.store.get("language_packs", "bucket", r.require("bucket")).get("pack"));
    }

    private static int flag(CloudRequest r, String name) {
        String v = r.require(name);
        if (!"0".equals(v) && !"1".equals(v)) throw new CloudError("1106", name + " must be 0 or 1");
        return Integer.parseInt(v);
    }

    private static JSONObject checkedUser(CloudRequest r) {
        JSONObject u = r.user();
        checkCode(r, u);
        return u;
    }

    private static boolean checkCode(CloudRequest r, JSONObject u) {
        String sent = u.getString("verify_code");
        if (sent == null || !sent.equals(r.require("code"))) throw new CloudError("2408", "verification code wrong");
        return true;
    }

    private static boolean emailCode(CloudRequest r) {
        JSONObject sent = r.user().getJSONObject("email_code");
        if (sent == null || !sent.getString("email").equals(r.require("email")) || !sent.getString("code").equals(r.require("code"))) {
            throw new CloudError("2408", "verification code wrong");
        }
        return true;
    }

    /** Compares dotted version numbers part by part. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D.*", "")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
