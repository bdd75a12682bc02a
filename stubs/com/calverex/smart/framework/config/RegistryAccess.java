/*
 * Stand-in framework's way into the app's registry. Like the vendor framework, it finds the prebuilt
 * ModuleConfigClazzCache by name at run time; while that class is not in the build, every map is empty.
 */
package com.calverex.smart.framework.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RegistryAccess {
    private static final String CACHE = "com.calverex.smart.framework.config.ModuleConfigClazzCache";
    private static Object cache;
    private static boolean looked;

    private RegistryAccess() {
    }

    private static synchronized Object cache() {
        if (!looked) {
            looked = true;
            try {
                cache = Class.forName(CACHE).getMethod("getInstance").invoke(null);
            } catch (ReflectiveOperationException | LinkageError e) {
                cache = null;
            }
        }
        return cache;
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<String, T> map(String getter) {
        Object c = cache();
        if (c == null) return Collections.emptyMap();
        try {
            return (Map<String, T>) c.getClass().getMethod(getter).invoke(c);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getter, e);
        }
    }

    public static Map<String, Class<?>> modules() {
        return map("getModuleMap");
    }

    public static Map<String, Class<?>> services() {
        return map("getServiceMap");
    }

    public static Map<String, RoutePageModel> pages() {
        return map("getPageRouteMap");
    }

    public static Map<String, List<EventModuleModel>> events() {
        return map("getEventMap");
    }

    public static Map<String, List<Class<?>>> pipelines() {
        return map("getPipeLineMap");
    }
}
