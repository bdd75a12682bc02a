/* Stand-ins for the mini-program runtime's beans (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.bean

/** A mini app's app.json: its entry page, page table, data to prefetch and whether it keeps its own theme. */
class GZLMiniAppConfig {
    var entryPagePath: String? = null
    var pages: Map<String, Any>? = null
    var preFetch: Any? = null
    var isCustomTheme = false
}

class MiniAppFrameworkInfo

/** A mini app's published package: id, name, icon, version and its page redirects. */
class MiniAppInfo {
    var miniAppId: String? = null
    var miniProgramName: String? = null
    var icon: String? = null
    var versionCode: String? = null
    var pagesDeclare: PagesDeclare? = null

    class PagesDeclare {
        var pagesRedirect: Map<String, String>? = null
    }
}

class MiniFunctionApp(val appId: String)

class RelationInfo
