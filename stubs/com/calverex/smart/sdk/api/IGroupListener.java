/* Stand-in for the vendor SDK's listener of one device group. */
package com.calverex.smart.sdk.api;

import java.util.Map;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);
}
