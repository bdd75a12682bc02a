/*
 * Defines a Business subclass with no members of its own and an empty companion object.
 */
package com.calverex.smart.personal.message.core.business

import com.calverex.smart.android.network.Business

class LinePushDeviceManagerBusiness: Business() {
    companion object
}
