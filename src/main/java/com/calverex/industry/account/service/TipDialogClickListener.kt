package com.calverex.industry.account.service

import com.calverex.industry.tools.widget.dialog.DialogHelper

/** The cancellation-pending tip's button: it only closes the tip. */
class TipDialogClickListener : DialogHelper.OnDialogClickListener<Any> {
    override fun onClick(data: Any?): Boolean = true
}
