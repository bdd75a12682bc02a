package com.ty.industry.microapp.ui.adpater.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.ty.industry.microapp.R

/**
 * 分类标题栏
 */
class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val sectionLayout: LinearLayoutCompat = itemView.findViewById(R.id.section_layout)
    private val tvSectionTitle: TextView = itemView.findViewById(R.id.section_title)
    private val ivSectionIcon: SimpleDraweeView = itemView.findViewById(R.id.section_icon)
    /**
     * Called through the Bundle payload, or a plain bind once a title was set. It makes the layout
     * visible every time, so the bar appears once the first title is set.
     */
    fun setSectionTitle(title: String, icon: String?) {
        sectionLayout.visibility = View.VISIBLE
        tvSectionTitle.text = title
        // A null or empty icon leaves the image already shown instead of clearing it.
        if (!icon.isNullOrEmpty()) {
            ivSectionIcon.setImageURI(icon)
        }
    }
}
