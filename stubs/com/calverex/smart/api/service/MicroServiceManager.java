/*
 * Stand-in for the vendor framework's service registry. A service is looked up by the name of the interface or
 * abstract class it serves; the implementation class comes from ModuleConfigClazzCache's service map and is created
 * once. A name the map lacks gives null, as the callers expect of a miss. The framework's own RedirectService (the
 * URL interceptors UrlRouter consults) and SchemeService (the module of a route target) are served here too.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.RouterRedirectService;
import com.calverex.smart.api.router.RouterSchemeService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.framework.config.RegistryAccess;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, MicroService> services = new HashMap<>();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public static MicroServiceManager b() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends MicroService> T findServiceByInterface(String name) {
        if (name == null) return null;
        MicroService service = services.get(name);
        if (service != null) return (T) service;
        Class<?> impl = RedirectService.class.getName().equals(name) ? RouterRedirectService.class
                : SchemeService.class.getName().equals(name) ? RouterSchemeService.class : RegistryAccess.services().get(name);
        if (impl == null) return null;
        try {
            service = (MicroService) impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            L.e("MicroServiceManager", "cannot create " + impl.getName() + ": " + e);
            return null;
        }
        services.put(name, service);
        service.onCreate();
        return (T) service;
    }

    public <T extends MicroService> T findService(String name) {
        return findServiceByInterface(name);
    }

    public <T extends MicroService> T a(String name) {
        return findServiceByInterface(name);
    }
}
