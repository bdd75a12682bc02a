/*
 * Defines a permission cell for writing external storage: PermissionCell receives the single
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
class WriteExternalStoragePermissionCell : PermissionCell(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

    override fun getTitle(context: Context): String {
        return context.getString(R.string.D0)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.N0)
    }
}
