package com.calverex.smart.jsbridge.utils;

import android.content.Context;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;

/**
 * A thin wrapper in which each method forwards to one MMKVManager opened for the given name with
 * false as its third argument. Two instances built with the same name read and write through
 * separately created managers for that name.
 */
public class SecuritySharePreferencesUtil {
    private MMKVManager mmkvManager;

    public SecuritySharePreferencesUtil(Context context, String name) {
        mmkvManager = new MMKVManager(context, name, false);
    }


    public void clear() {
        mmkvManager.clear();
    }

    public long getLong(String key, long defVal) {
        return mmkvManager.getLong(key, defVal);
    }

    public String getString(String key, String defaultValue) {
        return mmkvManager.getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mmkvManager.putLong(key, value);
    }

    public void putString(String key, String value) {
        mmkvManager.putString(key, value);
    }
}
