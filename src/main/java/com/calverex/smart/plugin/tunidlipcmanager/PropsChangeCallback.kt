/*
 * Runs the given props step first, then binds the device to the IPC view's created view when one
 * exists, then signals init done.
 */
package com.calverex.smart.plugin.tunidlipcmanager

class PropsChangeCallback(
    private val after: () -> Unit,
    private val view: DiffLayerIPCView
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        after()
        if (view.mIPCView != null) {
            view.mThingDevice?.bindView(view.mIPCView!!.createdView())
        }
        view.onInitDoneEvent()
    }
}
