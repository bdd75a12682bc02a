/*
 * Holds four optional links, each null by default; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.calverex.industry.account.bean

import androidx.annotation.Keep

@Keep
data class PrivacyBean(val privacyUrl: String? = null,
                  val serviceUrl: String? = null,
                  val thirdSdkUrl: String? = null,
                  val childPrivacyUrl: String? = null)
