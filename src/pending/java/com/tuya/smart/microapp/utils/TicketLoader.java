/*
 * Loads the current micro app page with a web ticket. It reuses the stored ticket when
 * TicketUtil's check passes, and otherwise requests a new one for the signed-in uid. Either way it
 * ends in updatePageByTicket, which builds fresh headers. It then either asks the webview
 * component to load with them or first asks the whitelist component to fetch its list.
 */
package com.tuya.smart.microapp.utils;

import android.text.TextUtils;

import com.tuya.iotapp.network.api.TYNetworkManager;
import com.tuya.iotapp.network.interceptor.token.AccessTokenManager;
import com.tuya.iotapp.network.request.TYRequest;
import com.tuya.iotapp.network.response.ResultListener;
import com.tuya.smart.R;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.tuya.smart.microapp.bean.WebTicket;
import com.tuya.smart.microapp.jscomponent.util.TicketUtil;

import java.util.Map;

public class TicketLoader {

    public void loadPageWithTicket(final HybridContext context) {
        if (TicketUtil.checkTicketValidated()) {
            updatePageByTicket(context);
        } else {
            TYRequest request = new TYRequest("POST", "/v1.0/iot-03/app/users/" + AccessTokenManager.INSTANCE.getUid() + "/tickets", null, null);

            TYNetworkManager.newRequest(request).asyncRequest(WebTicket.class, new ResultListener<WebTicket>() {
                @Override
                public void onFailure(String errorCode, final String errorMessage) {
                    // A failed request still loads the page, with whatever ticket remains stored,
                    // which may be the empty default.
                    updatePageByTicket(context);
                }

                @Override
                public void onSuccess(WebTicket webTicket) {
                    // A null response or an empty ticket returns without saving or loading
                    // anything.
                    if (webTicket == null) {
                        return;
                    }
                    String ticket = webTicket.getTicket();
                    if (!TextUtils.isEmpty(ticket)) {
                        TicketUtil.saveTicket(ticket, webTicket.getExpire());
                        updatePageByTicket(context);
                    }
                }
            });
        }
    }

    private void updatePageByTicket(HybridContext context) {
        Map<String, String> header = MicroAppRequestHeaderUtil.generateHeader();
        WhiteListData data = WhiteListDataManageUtils.getCurrentWhiteListData();
        // The webview is told to load directly only when whitelist data exists and its include
        // list is set. Otherwise the header goes along with the whitelist request.
        if (data != null) {
            if (data.include != null) {
                context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
            } else {
                requestList(context, header);
            }
        } else {
            requestList(context, header);
        }
    }

    private void requestList(HybridContext context, Map<String, String> header) {
        // The whitelist action receives a two-element array: the flag true, then the header map.
        Object[] params = new Object[]{true, header};
        context.getComponentManager().doAction(R.id.whitelist_component, R.id.whitelist_request_list_action, params);
    }
}
