/* Stand-in for the vendor group plugin (not built in: the plugin registry has none). */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.sdk.api.IThingGroup;

public interface IThingGroupPlugin {
    IThingGroupCache getGroupCacheInstance();

    IThingGroup newGroupInstance(long groupId);
}
