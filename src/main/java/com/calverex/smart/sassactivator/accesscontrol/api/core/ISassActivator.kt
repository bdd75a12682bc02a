/*
 * Contract for setting a data source and starting activation for a given project and gid.
 */
package com.calverex.smart.sassactivator.accesscontrol.api.core

import android.content.Context

interface ISassActivator {

    fun setDataInstance(dataInstance: AbsDataInstance?)

    fun activate(context: Context, projectId: String, namespace: String, gid: Long)

}
