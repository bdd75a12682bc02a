/*
 * Stand-in for the vendor micro-module framework's context. It holds the Application and finds services and
 * modules through the app's own registry, com.calverex.smart.framework.config.ModuleConfigClazzCache.
 */
package com.calverex.smart.api;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private static Application application;
    private static final Instance INSTANCE = new Instance();

    private MicroContext() {
    }

    /** Called once by the Application before anything looks up a service or route. */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application b() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Instance getInstance() {
        return INSTANCE;
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static MicroServiceManager d() {
        return MicroServiceManager.getInstance();
    }

    public static <T extends MicroService> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }

    public static <T extends MicroService> T findService(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }

    public static <T extends MicroService> T findServiceByName(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }

    public static <T extends MicroService> T a(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }

    /** What getInstance() hands out: the same context reached through an instance. */
    public static final class Instance {
        public Application getApplication() {
            return application;
        }
    }
}
