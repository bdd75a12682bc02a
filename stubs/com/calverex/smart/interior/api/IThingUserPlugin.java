/* Stand-in for the vendor user plugin: hands out the user instance. */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.user.api.IThingUser;

public interface IThingUserPlugin {
    IThingUser getUserInstance();
}
