/*
 * Builds a two-button device-removal dialog without showing it. The positive button runs confirm,
 * and the negative button runs cancel, which by default does nothing.
 */
package com.ty.industry

import android.content.Context
import com.ty.industry.tools.widget.dialog.DialogHelper

internal fun Context.createUnlinkDialog(
    confirm: () -> Unit,
    cancel: () -> Unit = {},
) =
    DialogHelper.DialogBuilder(this)
        .title(R.string.industry_delete_device_dialog_title)
        .content(R.string.industry_delete_device_dialog_content)
        .negative(R.string.industry_cancel)
        .positive(R.string.industry_confirm)
        .onNegativeClickListener {
            cancel.invoke()
            true
        }.onPositiveClickListener {
            confirm.invoke()
            true
        }
        .build()
