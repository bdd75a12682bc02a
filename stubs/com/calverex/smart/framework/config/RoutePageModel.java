/* Stand-in for the vendor framework's registry entry of a page route: the activity class the route starts. */
package com.calverex.smart.framework.config;

public class RoutePageModel {
    public Class<?> name;
    public boolean replace;
}
