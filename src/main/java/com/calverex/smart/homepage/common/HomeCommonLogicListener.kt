/*
 * Trigger listener that holds a reference to its HomeCommonLogicContainer.
 */
package com.calverex.smart.homepage.common

import com.calverex.smart.homepage.trigger.api.HomepageTriggerListener

internal class HomeCommonLogicListener(val container: HomeCommonLogicContainer) : HomepageTriggerListener
