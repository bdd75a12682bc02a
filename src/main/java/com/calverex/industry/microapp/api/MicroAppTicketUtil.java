/*
 * Keeps one micro app ticket in preferences: the ticket under a fixed key, its expire value under
 * another, and the save time under a key equal to the ticket string itself.
 */
package com.calverex.industry.microapp.api;

import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

public class MicroAppTicketUtil {
    private static final String TICKET_KEY_TAG = "micro_ticket_key";
    private static final String EXPIRE_KEY_TAG = "ticket_expire";

    public static boolean isTicketSupported(){
        return false;
    }

    /**
     * removeSaveTime must run first, because it reads the ticket key to find the timestamp entry;
     * removing the ticket key first would leave that entry behind.
     */
    public static void clearTicket(){
        removeSaveTime();
        PreferencesUtil.remove(TICKET_KEY_TAG);
        PreferencesUtil.remove(EXPIRE_KEY_TAG);
    }

    private static void removeSaveTime(){
        String ticket = getTicket();
        if(!TextUtils.isEmpty(ticket)){
            PreferencesUtil.remove(ticket);
        }
    }

    public static String getTicket(){
        return PreferencesUtil.getString(TICKET_KEY_TAG);
    }

    public static void saveTicket(String ticket,int expire){
        // An empty ticket is ignored, so the previous ticket, expire value and timestamp all stay
        // as they were.
        if(!TextUtils.isEmpty(ticket)){
            removeSaveTime();
            PreferencesUtil.set(TICKET_KEY_TAG,ticket);
            PreferencesUtil.set(EXPIRE_KEY_TAG,expire);
            PreferencesUtil.set(ticket,System.currentTimeMillis());
        }
    }


}
