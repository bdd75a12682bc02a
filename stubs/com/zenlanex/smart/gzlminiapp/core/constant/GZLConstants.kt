/* Stand-in for the mini-program runtime's constants (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.constant

object GZLConstants {
    /** A page id string as its number; names and empty ids get the default 99. */
    @JvmStatic
    fun toProductPageId(id: String?): Int = id?.toIntOrNull() ?: 99
}
