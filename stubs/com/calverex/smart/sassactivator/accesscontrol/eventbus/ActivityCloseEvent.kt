/* Stand-ins for the access-control bundle's page-close event (not in the tree): the names of the pages to close. */
package com.calverex.smart.sassactivator.accesscontrol.eventbus

interface ActivityCloseEvent {
    fun onEvent(model: ActivityCloseEventModel?)
}

class ActivityCloseEventModel(private val pageNames: List<String>) {
    fun getPageNames(): List<String> = pageNames
}
