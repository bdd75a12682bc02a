/* Stand-in for the vendor push centre's jump interceptor: true when it has handled the tapped push itself. */
package com.calverex.smart.api;

import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.sdk.bean.push.ThingPushBean;

public interface IPushJumpInterceptionCallBack {
    /** A tapped push of the push centre. */
    boolean a(PushBean bean);

    /** A tapped push of the SDK. */
    boolean b(ThingPushBean bean);
}
