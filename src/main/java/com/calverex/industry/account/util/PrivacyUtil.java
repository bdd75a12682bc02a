/*
 * Reads the stored privacy policy and service agreement values and reports privacy events to the
 * server. Each getter tries PreferencesUtil first and falls back to
 * ThingSecurityPreferenceGlobalUtil under the same key. When both are empty it returns an empty
 * string rather than null. reportPrivacyEvent wraps the given attributes in a one-element JSON
 * array, sends it through PrivacyBusiness and only logs the outcome.
 */
package com.calverex.industry.account.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.industry.account.business.PrivacyBusiness;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class PrivacyUtil {
    public static String getPrivacyPolicy() {
        String privacyPolicy = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(privacyPolicy)) {
            privacyPolicy = ThingSecurityPreferenceGlobalUtil.getString("common_config_privacy");
        }
        if (TextUtils.isEmpty(privacyPolicy)) {
            return "";
        }
        return privacyPolicy;
    }

    public static String getServiceAgreement() {
        String userAgreement = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(userAgreement)) {
            userAgreement = ThingSecurityPreferenceGlobalUtil.getString("common_config_serviceagreement");
        }
        if (TextUtils.isEmpty(userAgreement)) {
            return "";
        }
        return userAgreement;
    }

    /**
     * attrs is placed as it is under "attributes". Nothing is returned and failures are only
     * logged, so callers cannot tell whether the event was sent.
     */
    public static void reportPrivacyEvent(Map<String, Object> attrs) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // The UUID without its dashes gives a 32-character hex id.
        jsonObject.put("eventID", UUID.randomUUID().toString().replace("-", ""));//产生唯一id
        jsonObject.put("eventTag", "thing_BIlJxrZXvdrmlt2dD82fsUNsZdA0RzSo");
        jsonObject.put("event", "Event");//事件名称
        long ts = TimeStampManager.instance().getCurrentTimeStamp() * 1000L;//事件发生时的时间戳 13位毫秒
        jsonObject.put("timestamp", ts + "");
        jsonObject.put("attributes", attrs);//事件相关的属性
        //kv参数
        Map<String, String> infos = new HashMap<>();
        infos.put("env", "Release");//数据环境
        // The readable utc field is formatted from the same ts as timestamp, so both name one
        // instant. The formatter is fixed to UTC so the device time zone does not change the
        // result.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        infos.put("utc", sdf.format(new Date(ts)));
        jsonObject.put("infos", infos);
        jsonArray.add(jsonObject);
        new PrivacyBusiness().reportLog(jsonArray.toString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                L.w("industry_account_PrivacyUtil", "reportEventLog onFailure");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                L.i("industry_account_PrivacyUtil", "reportEventLog onSuccess");
            }

        });
    }
}
