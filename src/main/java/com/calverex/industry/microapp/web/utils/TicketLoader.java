/*
 * Makes sure a page gets request headers, fetching a ticket first when one is needed. When tickets
 * are already supported, the headers are pushed right away. Otherwise, for a logged-in user, a
 * ticket is requested and saved with its expiry before the headers are pushed. A failed request,
 * no login or no ticket service still pushes headers, just without a new ticket.
 */
package com.calverex.industry.microapp.web.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.industry.microapp.api.AbsMicroAppTicketService;
import com.calverex.industry.microapp.api.IMicroAppDataCallback;
import com.calverex.industry.microapp.api.MicroAppTicketUtil;
import com.calverex.industry.microapp.api.bean.MicroAppTicket;
import com.calverex.industry.microapp.web.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.Map;

/**
 * Ticket加载器
 */
public class TicketLoader {
    private void injectHeaders(HybridContext context) {
        Map<String, String> headers = MicroAppRequestHeaderUtil.buildHeaders();
        // Headers reach the page through the native request-header component's update action,
        // using the map from the shared header builder.
        context.getNativeComponentManager().invoke(R.id.request_header_component, R.id.request_header_update, headers);
    }

    public void loadWithTicket(HybridContext context) {
        if (MicroAppTicketUtil.isTicketSupported()) {
            injectHeaders(context);
        } else {
            IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
            if (userPlugin != null && userPlugin.getUserInstance().isLogin()) {
                AbsMicroAppTicketService service = MicroServiceManager.getInstance()
                        .findService(AbsMicroAppTicketService.class.getName());
                if (service != null) {
                    service.requestTicket(new IMicroAppDataCallback<MicroAppTicket>() {
                        @Override
                        public void onSuccess(@NonNull MicroAppTicket data) {
                            String ticket = data.getTicket();
                            // An empty ticket in a successful reply is neither saved nor followed
                            // by a header update.
                            if (!TextUtils.isEmpty(ticket)) {
                                // The ticket is saved before injecting, so the newly built headers
                                // carry it.
                                MicroAppTicketUtil.saveTicket(ticket, data.getExpire());
                                injectHeaders(context);
                            }
                        }

                        @Override
                        public void onError(@NonNull String errorCode, @NonNull String errorMsg) {
                            injectHeaders(context);
                        }
                    });
                } else {
                    injectHeaders(context);
                }
            } else {
                injectHeaders(context);
            }
        }
    }
}
