/*
 * Shows a row reflecting whether the app's notifications are enabled, and opens the notification
 * settings when tapped. The enabled state is read again on every bind rather than stored in the
 * cell.
 */
package com.calverex.industry.account.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.PrivacySettingBean
import com.calverex.industry.account.cell.base.BaseArcherCell
import com.calverex.industry.account.util.NotificationSettingUtil
import com.calverex.industry.account.widget.PrivacySettingViewHolder
import com.calverex.smart.archer.anno.ArcherCell

@ArcherCell
class NotificationSettingCell : BaseArcherCell<PrivacySettingViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): PrivacySettingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.n, parent, false)
        return PrivacySettingViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: PrivacySettingViewHolder) {
        val context = viewHolder.itemView.context
        val title = context.getString(R.string.F0)
        val desc = context.getString(R.string.E0)
        val enable = NotificationSettingUtil.isNotificationEnabled(context)
        val privacySettingBean = PrivacySettingBean(title, desc, enable)
        privacySettingBean.isShowItemDecoration = true
        viewHolder.bind(privacySettingBean)
        viewHolder.itemView.setOnClickListener {
            NotificationSettingUtil.openNotificationSetting(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-binding here picks up any change the user made in the notification settings before
        // returning, which a row bound only once would miss.
        getController().refresh(this)
    }

}
