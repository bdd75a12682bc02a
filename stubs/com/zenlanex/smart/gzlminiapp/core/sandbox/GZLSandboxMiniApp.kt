/* Stand-in for the mini-program runtime's sandbox (the runtime is a host program not in this build): each mini app's files live under the app's files folder "miniapp". */
package com.zenlanex.smart.gzlminiapp.core.sandbox

import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import java.io.File

class GZLSandboxMiniApp private constructor() {
    private val root get() = File(MicroContext.getApplication().filesDir, "miniapp")

    fun getMiniAppPath(name: String?): String = File(root, name ?: "").path

    fun getResourcePath(type: ResourceDownloadType, name: String?): String = File(File(root, "resource/" + type.dir), name ?: "").path

    fun getPathProvider() = PathProvider()

    inner class PathProvider {
        fun getOfflineDir(): String = File(root, "offline").path
    }

    companion object {
        private val INSTANCE = GZLSandboxMiniApp()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
