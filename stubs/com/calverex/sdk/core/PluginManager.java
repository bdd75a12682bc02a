/*
 * Stand-in for the vendor plugin registry: hands out one instance per plugin interface, made on first request from
 * the table below (the vendor fills it from @ThingComponentsService classes) and kept in CORE_MANAGER_MAP, keyed by
 * interface name. An interface with no implementation gets null, as with a plugin the app is built without.
 */
package com.calverex.sdk.core;

import com.calverex.smart.api.MicroContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
    private static final Map<String, Object> CORE_MANAGER_MAP = new ConcurrentHashMap<>();
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    static {
        String ia = "com.calverex.iotapp.";
        String vendor = "com.calverex.smart.interior.";
        String[] table = {
                ia + "auth.api.IAuthPlugin", ia + "auth.AuthPluginImpl",
                ia + "user.api.IUserPlugin", ia + "user.UserPluginImpl",
                ia + "asset.api.IAssetPlugin", ia + "asset.AssetPluginImpl",
                ia + "device.api.IDevicePlugin", ia + "device.DevicePluginImpl",
                ia + "mqtt.api.IMQTTPlugin", ia + "mqtt.MQTTPluginImpl",
                ia + "space.api.IProjectPlugin", ia + "space.ProjectPluginImpl",
                ia + "space.api.ISpacePlugin", ia + "space.SpacePluginImpl",
                "com.dravalia.iotapp.organization.api.IOrganizationPlugin", ia + "organization.OrganizationPluginImpl",
                vendor + "api.IThingUserPlugin", vendor + "standin.UserStandIn",
                "com.calverex.smart.android.user.api.IBaseUser", vendor + "standin.UserStandIn",
                vendor + "api.IThingDevicePlugin", vendor + "standin.DevicePluginStandIn",
                vendor + "api.IThingMqttPlugin", vendor + "standin.DevicePluginStandIn",
                vendor + "api.IThingHomePlugin", vendor + "standin.HomePluginStandIn",
                vendor + "api.IThingPersonalCenterPlugin", vendor + "standin.PushStandIn",
                vendor + "api.IThingGeoFenceOperatePlugin", vendor + "standin.GeoFenceStandIn",
                vendor + "api.IThingGeoFencePlugin", vendor + "standin.GeoFenceStandIn",
                "com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid",
                "com.calverex.smart.family.businessinject.RelationCacheByGidImpl",
        };
        for (int i = 0; i < table.length; i += 2) IMPLEMENTATIONS.put(table[i], table[i + 1]);
    }

    private PluginManager() {
    }

    /** Puts a plugin in place of the one the table names. */
    public static <T> void registerService(Class<T> type, T plugin) {
        CORE_MANAGER_MAP.put(type.getName(), plugin);
    }

    public static <T> T service(Class<T> clazz) {
        Object plugin = CORE_MANAGER_MAP.get(clazz.getName());
        if (plugin == null) {
            plugin = create(IMPLEMENTATIONS.get(clazz.getName()));
            if (plugin == null) return null;
            Object before = CORE_MANAGER_MAP.putIfAbsent(clazz.getName(), plugin);
            if (before != null) plugin = before;
        }
        return clazz.isInstance(plugin) ? clazz.cast(plugin) : null;
    }

    /** One instance per implementation class, shared by all the interfaces it serves. */
    private static synchronized Object create(String className) {
        if (className == null) return null;
        for (Object o : CORE_MANAGER_MAP.values()) if (o.getClass().getName().equals(className)) return o;
        try {
            Object plugin = Class.forName(className).getDeclaredConstructor().newInstance();
            if (plugin instanceof AbstractComponentService) {
                ((AbstractComponentService) plugin).init(MicroContext.getApplication());
            }
            return plugin;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
