/*
 * Shows each space in the public list as a row with its name and a tinted icon. The row is drawn
 * at full opacity only when the space's permission is "all". Callers fill the list and notify the
 * adapter themselves. Taps and long presses report the row's adapter position to optional
 * listeners set through the two setters.
 */
package com.calverex.industry.asset.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.asset.R
import com.calverex.industry.base.util.IndUtils
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace

class AssetAdapter(private val context: Context) :
    RecyclerView.Adapter<AssetAdapter.AssetHolder>() {

    /**
     * Public and mutable, and the adapter never notifies itself, so callers must call a notify
     * method after changing it.
     */
    val list = arrayListOf<IMiddlewareSpace>()
    private var clickListener: ((Int) -> Unit)? = null
    private var longClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: AssetHolder, position: Int) {
        val space = list[position]
        holder.nameView.text = space.name
        // SRC_IN keeps the icon's shape from its alpha and replaces its colour with colour b.
        holder.iconView.setColorFilter(
            ContextCompat.getColor(context, R.color.b),
            PorterDuff.Mode.SRC_IN
        )
        // Both branches set alpha on every bind because holders are recycled; without the reset, a
        // reused row would keep the previous space's dimming. Any other permission value, null
        // included, takes the dimmed branch.
        if (space.permission == "all") {
            holder.container.alpha = 1f
            // View alpha multiplies down the tree, so in the dimmed branch the children render at
            // about 0.6 × 0.6 = 0.36.
            holder.container.children.forEach {
                it.alpha = 1f
            }
        } else {
            holder.container.alpha = 0.6f
            holder.container.children.forEach {
                it.alpha = 0.6f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.d, parent, false)
        val holder = AssetHolder(view)
        // The position is read at click time, so it follows later inserts and removals. It is
        // RecyclerView.NO_POSITION (-1) while the row is detached or the layout is pending; a tap
        // then is ignored.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) clickListener?.invoke(position)
        }

        view.setOnLongClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) longClickListener?.invoke(position)
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            true
        }
        // Runs once per created view rather than on every bind.
        IndUtils.applyShadow(view)
        return holder
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        clickListener = listener
    }

    fun setOnItemLongClickListener(listener: ((Int) -> Unit)?) {
        longClickListener = listener
    }


    class AssetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.e)
        val iconView: ImageView = itemView.findViewById(R.id.p)
        val container: ViewGroup = itemView.findViewById(R.id.h)
    }
}
