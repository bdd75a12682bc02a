/*
 * A privacy setting item with a mutable on/off state; isShowItemDecoration starts false and is
 * left out of equals.
 */
package com.calverex.industry.account.bean

import com.calverex.smart.uispec.list.plug.text.TextBean

data class PrivacySettingBean(
    val title: String,
    val privacyIntro: String,
    var isTurnOn: Boolean
) : TextBean() {

    var isShowItemDecoration = false
}
