/*
 * Looks up the four views of an inflated guide page once, so binding can set the image, title,
 * description and bottom-button visibility directly.
 */
package com.ty.industry.guide.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ty.industry.R

class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.imageView)
    val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    val tvDesc: TextView = view.findViewById(R.id.tvDesc)
    val ivBottomBtn: AppCompatTextView = view.findViewById(R.id.ivBottomBtn)
}
