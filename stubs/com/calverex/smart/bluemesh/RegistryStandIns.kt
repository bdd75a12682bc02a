/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.bluemesh

import com.calverex.smart.api.module.ModuleApp
import android.app.Activity
import com.calverex.smart.mesh.BlueMeshService
import com.calverex.smart.mesh.IBlueMeshMoreManager
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.api.start.AbstractPipeLineRunnable

class BlueMeshApp : ModuleApp()

class BlueMeshServiceImpl : BlueMeshService() {
    override fun registerDevListener(id: String, iDevListener: IDevListener) {}

    override fun openMeshPanel(activity: Activity, meshId: String): Any? = null

    override fun getBlueMeshMoreManager(): IBlueMeshMoreManager? = null
}

class MeshAppStartPipeLine : AbstractPipeLineRunnable() {
    override fun run() {}
}
