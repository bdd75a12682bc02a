/* Stand-in for the vendor group plugin's group cache. */
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.GroupBean;

public interface IThingGroupCache {
    GroupBean getGroupBean(long groupId);
}
