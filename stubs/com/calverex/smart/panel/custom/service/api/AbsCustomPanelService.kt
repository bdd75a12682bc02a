/* Stand-in for the vendor custom panel contract: the app's own handler of the first click on a card. */
package com.calverex.smart.panel.custom.service.api

import com.calverex.smart.api.service.MicroService

abstract class AbsCustomPanelService : MicroService() {
    abstract fun firstClickDeal(): Any?
}
