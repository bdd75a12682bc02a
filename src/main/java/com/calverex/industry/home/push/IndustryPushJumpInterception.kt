/*
 * Push-jump interception callback: a PushBean is handed to IndustryMessageReceiver.handlePushJump
 * and true is returned, while a ThingPushBean always gets false.
 */
package com.calverex.industry.home.push

import com.calverex.smart.api.IPushJumpInterceptionCallBack
import com.calverex.smart.api.bean.PushBean
import com.calverex.smart.sdk.bean.push.ThingPushBean

class IndustryPushJumpInterception: IPushJumpInterceptionCallBack {

    override fun a(bean: PushBean?): Boolean {
        IndustryMessageReceiver.handlePushJump(bean)
        return true
    }

    override fun b(thingPushBean: ThingPushBean?): Boolean {
        return false
    }

}
