/* Stand-in for the vendor framework's registry entry of an event handler: the module class, and whether it runs off the main thread. */
package com.calverex.smart.framework.config;

public class EventModuleModel {
    public Class<?> name;
    public boolean thread;
}
