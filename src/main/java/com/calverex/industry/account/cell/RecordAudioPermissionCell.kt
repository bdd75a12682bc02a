/*
 * Defines a permission cell for microphone recording: PermissionCell receives the single
 * permission to handle, and this subclass only supplies the title and description strings from
 * resources.
 */
package com.calverex.industry.account.cell

import android.Manifest
import android.content.Context
import com.calverex.industry.account.R
import com.calverex.industry.account.cell.base.PermissionCell
import com.calverex.smart.archer.anno.ArcherCell

@ArcherCell
class RecordAudioPermissionCell : PermissionCell(arrayOf(Manifest.permission.RECORD_AUDIO)) {

    override fun getTitle(context: Context): String {
        return context.getString(R.string.J0)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.K0)
    }
}
