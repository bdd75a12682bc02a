/* Stand-in for the vendor home SDK's home plugin class, which the app may extend: the plugin stand-in under its class name. */
package com.calverex.sdk.home;

import com.calverex.smart.interior.standin.HomePluginStandIn;

public class ThingHomePlugin extends HomePluginStandIn {
}
