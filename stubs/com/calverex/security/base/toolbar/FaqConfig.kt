/* Stand-in for the security base kit's toolbar setting: whether its toolbars show the FAQ entry. */
package com.calverex.security.base.toolbar

object FaqConfig {
    @Volatile
    private var showFaq = false

    @JvmStatic
    fun setIsShowFaq(show: Boolean) {
        showFaq = show
    }
}
