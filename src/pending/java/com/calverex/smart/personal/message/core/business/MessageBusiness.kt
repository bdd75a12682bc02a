/*
 * Defines a Business subclass with an empty companion object and no members of its own.
 */
package com.calverex.smart.personal.message.core.business

import com.calverex.smart.android.network.Business

class MessageBusiness: Business(){
    companion object
}
