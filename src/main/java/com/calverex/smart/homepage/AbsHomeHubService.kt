/*
 * Abstract microservice contract with show, which takes a context, a name and an anchor View, and
 * hide.
 */
package com.calverex.smart.homepage

import android.content.Context
import android.view.View

import com.calverex.smart.api.service.MicroService

abstract class AbsHomeHubService : MicroService() {
    abstract fun show(context: Context, name: String, anchor: View)

    abstract fun hide()
}
