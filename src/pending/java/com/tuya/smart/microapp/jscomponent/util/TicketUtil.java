/*
 * Keeps a web ticket, its expire value and its save time in one secure preferences file, and
 * checks that stored state later. saveTicket writes all three values, checkTicketValidated reads
 * them back and passes the elapsed time to WebContainerHelper, and clean wipes the whole file.
 */
package com.tuya.smart.microapp.jscomponent.util;

import android.text.TextUtils;

import com.tuya.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.tuya.smart.jsbridge.utils.WebContainerHelper;
import com.tuya.smart.sdk.TuyaSdk;

public class TicketUtil {

    public static final String MICRO_APP_CONTAINER = "micro_app_container";
    public static final String WEB_TICKET_KEY = "web_ticket_key";
    public static final String TICKET_EXPIRE = "ticket_expire";


    public static boolean checkTicketValidated() {
        boolean isTicketValidated = false;
        SecuritySharePreferencesUtil util = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), MICRO_APP_CONTAINER);
        String ticket = util.getStringValue(WEB_TICKET_KEY, "");
        int expireTime = util.getIntValue(TICKET_EXPIRE, -1);
        long now = System.currentTimeMillis();
        // The save time is stored under the ticket string itself as the key, so it is found only
        // for the ticket saved last. When it is missing it defaults to 0, and the gap becomes the
        // whole current time.
        long lastUpdateTime = util.getLongValue(ticket, 0L);
        long gapTime = now - lastUpdateTime;

        // An empty ticket short-circuits to false without consulting the helper.
        if (!TextUtils.isEmpty(ticket)) {
            isTicketValidated = WebContainerHelper.isTicketExpireTime(gapTime, expireTime);
        }

        return isTicketValidated;
    }

    public static void saveTicket(String ticket, int expire) {
        if (!TextUtils.isEmpty(ticket)) {
            SecuritySharePreferencesUtil util = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), MICRO_APP_CONTAINER);
            util.putStringValue(WEB_TICKET_KEY, ticket);
            util.putIntValue(TICKET_EXPIRE, expire);
            util.putLongValue(ticket, System.currentTimeMillis());
        }
    }

    public static void clean() {
        SecuritySharePreferencesUtil util = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), MICRO_APP_CONTAINER);
        util.clear();
    }
}
