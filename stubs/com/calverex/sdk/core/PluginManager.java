/* Stand-in for the vendor SDK's plugin registry: one instance per plugin interface; the user and home plugins are built in. */
package com.calverex.sdk.core;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;

import java.util.HashMap;
import java.util.Map;

public final class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new HashMap<>();

    static {
        PLUGINS.put(IThingUserPlugin.class, new IThingUserPlugin() { });
        IThingHomeDataManager homeData = new IThingHomeDataManager();
        PLUGINS.put(IThingHomePlugin.class, (IThingHomePlugin) () -> homeData);
    }

    private PluginManager() {
    }

    public static synchronized <T> void registerService(Class<T> type, T plugin) {
        PLUGINS.put(type, plugin);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T service(Class<T> type) {
        return (T) PLUGINS.get(type);
    }
}
