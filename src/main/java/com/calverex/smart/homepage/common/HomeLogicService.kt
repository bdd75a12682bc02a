/*
 * Annotated home logic service holding a lazily created atomic flag that starts false and that
 * FragmentCreatedFlagReset clears on destroy.
 */
package com.calverex.smart.homepage.common

import android.annotation.SuppressLint
import com.calverex.smart.homepage.api.AbsHomeLogicService
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.atomic.AtomicBoolean

@ThingService
@SuppressLint("NewApi")
class HomeLogicService : AbsHomeLogicService() {
    internal val atomic by lazy { AtomicBoolean() }

    private val listeners by lazy { mutableListOf<Any>() }
}
