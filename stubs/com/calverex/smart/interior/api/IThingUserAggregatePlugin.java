/* Stand-in for the vendor user-aggregate plugin (not built in: the plugin registry has none). */
package com.calverex.smart.interior.api;

public interface IThingUserAggregatePlugin {
}
