/* Stand-in for the mini-program runtime's offline package index: per mini app, its language files (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.bean.offline

class GZLOfflineInfoBean {
    var miniprograms: Map<String, MiniProgram>? = null

    class MiniProgram {
        var i18n: I18n? = null
        var isOnlyLoadOffline = false
    }

    class I18n {
        var zh: String? = null
        var en: String? = null
    }
}
