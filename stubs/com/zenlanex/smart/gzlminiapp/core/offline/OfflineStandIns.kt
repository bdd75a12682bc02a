/* Stand-ins for the mini-program runtime's offline-resource base (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean

class GZLOfflineException(message: String?, cause: Throwable?) : Exception(message, cause)

/** One kind of resource shipped in the app's offline package, copied where the runtime reads it. */
abstract class AbsGZLOfflineSourceManager(val offlineInfoBean: GZLOfflineInfoBean) {
    @Throws(GZLOfflineException::class)
    abstract fun loadI18n()

    abstract fun getFilePath(): String

    abstract fun getFileName(): String

    abstract fun canLoad(): Boolean

    abstract fun release()
}
