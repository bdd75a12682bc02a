/* Stand-ins for the mini-program runtime's event and resource kinds (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.constants

enum class MoreEventType(val type: String) { SHARE("share"), SETTING("setting") }

/** Where a downloaded resource belongs: a mini app's own or a functional page's. */
enum class ResourceDownloadType(val dir: String) { MINIAPP("miniapp"), FUNCTIONAL("functional") }
