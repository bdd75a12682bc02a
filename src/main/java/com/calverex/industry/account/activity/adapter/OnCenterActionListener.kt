/*
 * Callback through which CenterTemplateOneAdapter reports the tapped row's position.
 */
package com.calverex.industry.account.activity.adapter

interface OnCenterActionListener {
    fun onPositionSelected(position: Int)
}
