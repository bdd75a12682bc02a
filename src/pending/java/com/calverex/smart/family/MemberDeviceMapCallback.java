/*
 * Turns an SDK map of keys to untyped device data into a map of typed MemberDeviceBean lists, then
 * hands it to callback; errors pass straight through.
 */
package com.calverex.smart.family;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDeviceMapCallback implements IThingDataCallback<Map<String, Object>> {
    public IFamilyMemberDataCallback callback;

    @Override
    public void onSuccess(Map<String, Object> s) {
        // The conversion runs even when callback is null, because the null check comes after the
        // loop.
        Map<String, List<MemberDeviceBean>> map = new HashMap<>();
        for(Map.Entry<String, Object> entry: s.entrySet()) {
            // Each value is round-tripped through fastjson, serialized to JSON text and then
            // parsed as a MemberDeviceBean array under the same key.
            List<MemberDeviceBean> list = JSON.parseArray(JSON.toJSONString(entry.getValue()), MemberDeviceBean.class);
            map.put(entry.getKey(), list);
        }

        if (callback != null) {
            callback.onSuccess(map);
        }
    }

    @Override
    public void onError(String s, String s1) {
        if (callback != null) {
            callback.onError(s, s1);
        }
    }
}
