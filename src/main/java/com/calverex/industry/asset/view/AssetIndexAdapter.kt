/*
 * Shows a horizontal path of spaces in which the entry at selectIndex is drawn bold in colour b
 * and the others plain in colour a. Only the first entry hides its icon. Taps report the position
 * to an optional listener. selectPosition moves the highlight, trims the list after that entry and
 * redraws everything.
 */
package com.calverex.industry.asset.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.asset.R
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace

class AssetIndexAdapter(private val context: Context)
    : RecyclerView.Adapter<AssetIndexAdapter.AssetIndexHolder>() {

    val list = arrayListOf<IMiddlewareSpace>()

    /**
     * -1 means no entry is highlighted; the value changes only through selectPosition.
     */
    var selectIndex = -1
        private set

    private var clickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: AssetIndexHolder, position: Int) {
        val space = list[position]
        holder.nameView.text = space.name

        // Set in both directions because holders are reused across positions.
        holder.iconView.visibility = if (position == 0) View.GONE else View.VISIBLE

        if (selectIndex == position) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.b))
            holder.nameView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Fake bold is set alongside the bold typeface so the text still looks bold if the
            // font has no bold face; the else branch resets both.
            holder.nameView.paint.isFakeBoldText = true
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.a))
            holder.nameView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.nameView.paint.isFakeBoldText = false
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetIndexHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.c, parent, false)
        val holder = AssetIndexHolder(view)
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) clickListener?.invoke(position)
        }
        return holder
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        clickListener = listener
    }

    // Selects the given level and drops every entry after it
    fun selectPosition(position: Int) {
        this.selectIndex = position
        // Removing from the end downward keeps the indices still to be visited valid. For example,
        // size 5 and position 2 removes indices 4 and then 3, leaving 3 entries. If position ≥
        // size − 1 the range is empty and nothing is removed; position -1 removes every entry.
        for (i in (list.size - 1) downTo position + 1) {
            list.removeAt(i)
        }
        // A full refresh is used because both the highlighted row and the item count may have
        // changed.
        this.notifyDataSetChanged()
    }

    class AssetIndexHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById<ImageView>(R.id.b)
        val nameView = itemView.findViewById<TextView>(R.id.s)
    }
}
