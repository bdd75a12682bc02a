/*
 * Routes named targets to message-module activities through a static lookup table and copies the
 * caller's Bundle into the launching Intent. For one target, it first lifts a category out of a
 * JSON query string so the destination can read it as a plain extra. An unknown target launches
 * nothing and raises no error.
 */
package com.calverex.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter
public class MessageApp extends ModuleApp {
    /**
     * Filled once by the static block; two keys point to the same container activity.
     */
    private static Map<String, Class> routeTable;

    static {
        routeTable = new HashMap<>();
        //消息中心
        routeTable.put("messageCenter", MessageContainerActivity.class);
        routeTable.put("industry_native_page_message_center", MessageContainerActivity.class);

        //消息详情
        routeTable.put("message_details", MessageDetailsActivity.class);

        //免打扰开关
        routeTable.put("push_setting", NodisturbSwitchActivity.class);
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {

        // Runs before the lookup, so the category is already in the Bundle when it is copied into
        // the Intent. For example, a query of {"category":"alarm"} adds category "alarm". Any
        // exception here, such as unparsable JSON, is swallowed and routing continues.
        if ("industry_native_page_message_center".equals(target)) {
            try {
                String query = bundle.getString("query");
                if (!TextUtils.isEmpty(query)) {
                    JSONObject jsonObject = JSON.parseObject(query);
                    if (jsonObject != null && jsonObject.containsKey("category")) {
                        String category = jsonObject.getString("category");
                        bundle.putString("category", category);
                    }
                }
            } catch (Exception e) {}
        }

        Class cls = routeTable.get(target);
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            intent.putExtras(bundle);
            // A result can be requested only from an Activity and only with a positive request
            // code. Otherwise NEW_TASK is added, which a non-Activity context needs in order to
            // start an activity.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

}
