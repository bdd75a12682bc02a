/*
 * Loads, marks read and deletes user messages through the industry network API, reporting each
 * call through a Result that holds a NetworkState LiveData and a data LiveData. Every request
 * first posts LOADING, then on success posts the data and SUCCESS, or on error a failed state with
 * the server code and message. queryMessages sends type 1 to the summary endpoint, while other
 * types and all source queries use the general messages endpoint. Both query paths pass replies
 * through convertMessages. The business objects are used only for cancellation and teardown.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.industry.saas.api.extension.SaasApiRequestExtensionKt;
import com.calverex.iotapp.network.api.IndustryNetworkManager;
import com.calverex.iotapp.network.request.BizRequest;
import com.calverex.iotapp.network.response.ResultListener;
import com.calverex.smart.message.base.bean.HwMessageBean;
import com.calverex.smart.message.base.bean.HwMessageListBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.MessageBusiness;
import com.calverex.smart.message.base.business.PersonalBusiness;
import com.calverex.smart.message.base.lifecycle.model.DeleteMsgBean;
import com.calverex.smart.message.base.lifecycle.model.ReadMsgBean;
import com.calverex.smart.message.base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MessageRepositoryImpl implements MessageRepository {
    private PersonalBusiness personalBusiness = new PersonalBusiness();
    private MessageBusiness messageBusiness = new MessageBusiness();

    /**
     * Type 5 is sent to the server as type 1, and every other type goes as is. msg_src_id is added
     * only when non-empty, so queryMessages's empty string asks for all sources. For example, type
     * 5, page 2, size 20 and source s1 sends type=1, page_no=2, page_size=20, the device's default
     * time zone id and msg_src_id=s1.
     */
    private void queryHwMessages(int type, int pageNo, String msgSrcId, int pageSize, Result<List<MessageStatusBean>> result) {
        result.networkState.postValue(NetworkState.LOADING);
        Map<String, String> requestMap = new HashMap<>();
        if (type == 5) {
            requestMap.put("type", String.valueOf(1));
        } else {
            requestMap.put("type", String.valueOf(type));
        }
        requestMap.put("page_no", String.valueOf(pageNo));
        requestMap.put("page_size", String.valueOf(pageSize));
        requestMap.put("time_zone_id", TimeZone.getDefault().getID());
        if (!TextUtils.isEmpty(msgSrcId)) {
            requestMap.put("msg_src_id", msgSrcId);
        }
        // This request gets the SaaS id attached through the extension; the summary request is
        // created without it.
        SaasApiRequestExtensionKt.attachSaasId(IndustryNetworkManager.Companion, new BizRequest("GET", "/v1.0/iot-03/app/messages", null, requestMap)).requestAsync(HwMessageListBean.class, new ResultListener<HwMessageListBean>() {
            @Override
            public void onSuccess(HwMessageListBean data) {
                List<MessageStatusBean> statusBeanList = convertMessages(type, data);
                result.t.postValue(statusBeanList);
                result.networkState.postValue(NetworkState.SUCCESS);
            }

            @Override
            public void onFailure(@NonNull String code, @NonNull String message) {
                result.networkState.postValue(NetworkState.falied(code, message));
            }
        });
    }

    /**
     * Reached only for type 1 through queryMessages, with no source filter and no type remapping.
     */
    private void querySummaryMessages(int type, int pageNo, int pageSize, Result<List<MessageStatusBean>> result) {
        result.networkState.postValue(NetworkState.LOADING);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", String.valueOf(type));
        requestMap.put("page_no", String.valueOf(pageNo));
        requestMap.put("page_size", String.valueOf(pageSize));
        requestMap.put("time_zone_id", TimeZone.getDefault().getID());
        IndustryNetworkManager.createRequest(new BizRequest("GET", "/v1.0/iot-03/app/summary/messages", null, requestMap)).requestAsync(HwMessageListBean.class, new ResultListener<HwMessageListBean>() {
            @Override
            public void onSuccess(HwMessageListBean data) {
                List<MessageStatusBean> statusBeanList = convertMessages(type, data);
                result.t.postValue(statusBeanList);
                result.networkState.postValue(NetworkState.SUCCESS);
            }

            @Override
            public void onFailure(@NonNull String code, @NonNull String message) {
                result.networkState.postValue(NetworkState.falied(code, message));
            }
        });
    }

    @Override
    public void markMessagesRead(int type, String msgIds, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        List<String> list = new ArrayList<>();
        // msgIds is a comma-separated list, so "a,b" becomes [a, b]. An empty string becomes a
        // single empty id, because split returns one element.
        Collections.addAll(list, msgIds.split(","));
        IndustryNetworkManager.createRequest(new BizRequest("POST", "/v1.0/iot-03/app/message/actions/batch-read", new ReadMsgBean(list), null)).requestAsync(Boolean.class, new ResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(data);
            }

            @Override
            public void onFailure(@NonNull String code, @NonNull String message) {
                result.networkState.postValue(NetworkState.falied(code, message));
            }
        });
    }

    @Override
    public void queryMessages(int type, int pageNo, int pageSize, Result<List<MessageStatusBean>> result) {
        // Type 1 uses the summary endpoint; every other type uses the general endpoint with no
        // source filter.
        if (type == 1) {
            querySummaryMessages(type, pageNo, pageSize, result);
        } else {
            queryHwMessages(type, pageNo, "", pageSize, result);
        }

    }

    @Override
    public void deleteMessages(int type, String msgIds, String msgSrcIds, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        List<String> msgIdsList = new ArrayList<>();
        List<String> msgSrcIdList = new ArrayList<>();
        // Source ids take precedence. When msgSrcIds is non-empty only those are sent, msgIds is
        // ignored and the id list stays empty; otherwise msgIds are sent with an empty source
        // list. For example, msgIds "7,8" with msgSrcIds "s1" sends ids [] and sources [s1].
        if (!TextUtils.isEmpty(msgSrcIds)) {
            Collections.addAll(msgSrcIdList, msgSrcIds.split(","));
        } else {
            Collections.addAll(msgIdsList, msgIds.split(","));
        }
        IndustryNetworkManager.createRequest(new BizRequest("POST", "/v1.0/iot-03/app/message/actions/batch-delete", new DeleteMsgBean(msgIdsList, msgSrcIdList), null)).requestAsync(Boolean.class, new ResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(data);
            }

            @Override
            public void onFailure(@NonNull String code, @NonNull String message) {
                result.networkState.postValue(NetworkState.falied(code, message));
            }
        });
    }

    @Override
    public void cancelAll() {
        // Cancels pending work in both business objects, whereas onDestroy calls their onDestroy
        // instead.
        personalBusiness.cancelAll();
        messageBusiness.cancelAll();
    }

    @Override
    public void queryMessagesBySource(int type, String msgSrcId, int pageNo, int pageSize, Result<List<MessageStatusBean>> result) {
        queryHwMessages(type, pageNo, msgSrcId, pageSize, result);
    }

    /**
     * A null data list is replaced in place with an empty one, so the loop and later readers of
     * data see an empty list rather than null. Items start unchecked and out of edit mode.
     */
    public List<MessageStatusBean> convertMessages(int type, HwMessageListBean data) {
        List<MessageStatusBean> statusBeanList = new ArrayList<>();
        if (data.getDatas() == null) {
            data.setDatas(new ArrayList<HwMessageBean>());
        }
        for (HwMessageBean hwMessageBean : data.getDatas()) {
            MessageStatusBean item = new MessageStatusBean();
            // When an absolute icon URL is present, it overwrites the icon field on the message
            // object itself.
            if (!TextUtils.isEmpty(hwMessageBean.getAbsoluteIconUrl())) {
                hwMessageBean.setIcon(hwMessageBean.getAbsoluteIconUrl());
            }
            item.setChecked(false);
            item.setEdit(false);
            // The requested type becomes the item type: 1 maps to 5, 2 and 3 stay unchanged, and
            // anything else maps to 4. A source query with type 5 is sent as type 1 but converted
            // with 5, so its items get type 4.
            if (type == 1) {
                item.setType(5);
            } else if (type == 2) {
                item.setType(2);
            } else if (type == 3) {
                item.setType(3);
            } else {
                item.setType(4);
            }
            item.setData(hwMessageBean);
            // Day and month are formatted from the message time with the patterns dd and MM.
            item.setDay(TimeUtils.formatTime(item.getData().getTime(), "dd"));
            item.setMonth(TimeUtils.formatTime(item.getData().getTime(), "MM"));
            statusBeanList.add(item);
        }
        return statusBeanList;
    }

    @Override
    public void onDestroy() {
        // Tears down both business objects; the null checks cover the non-final fields.
        if (personalBusiness != null) {
            personalBusiness.onDestroy();
        }
        if (messageBusiness != null) {
            messageBusiness.onDestroy();
        }
    }
}
