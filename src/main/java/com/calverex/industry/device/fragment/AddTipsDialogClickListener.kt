package com.calverex.industry.device.fragment

import com.calverex.industry.tools.widget.dialog.DialogHelper

class AddTipsDialogClickListener : DialogHelper.OnDialogClickListener<Any> {
    /**
     * Always returns true for any data, including null.
     */
    override fun onClick(data: Any?): Boolean = true
}
