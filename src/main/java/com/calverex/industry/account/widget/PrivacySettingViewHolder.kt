package com.calverex.industry.account.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.PrivacySettingBean

/** A row of the privacy settings: title, what it is for, whether it is on, and a divider below it. */
class PrivacySettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.privacy_title)
    private val intro: TextView = itemView.findViewById(R.id.privacy_intro)
    private val state: TextView = itemView.findViewById(R.id.privacy_state)
    private val divider: View = itemView.findViewById(R.id.privacy_divider)

    fun bind(bean: PrivacySettingBean) {
        title.text = bean.title
        intro.text = bean.privacyIntro
        state.setText(if (bean.isTurnOn) R.string.privacy_state_on else R.string.privacy_state_off)
        divider.visibility = if (bean.isShowItemDecoration) View.VISIBLE else View.GONE
    }
}
