/*
 * Adapts guide page items to the banner. Each created holder gets one click handler that forwards
 * bottom-button taps to the optional listener. Binding fills the image, the texts and the button
 * visibility from a GuideBean. updateData replaces the list contents and redraws the pages.
 */
package com.ty.industry.guide.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ty.industry.R
import com.ty.industry.guide.bean.GuideBean
import com.ty.industry.guide.viewholder.GuideViewHolder
import com.youth.banner.adapter.BannerAdapter

class GuideAdapter(val mDatas: MutableList<GuideBean>)
    : BannerAdapter<GuideBean, GuideViewHolder>(mDatas) {

    var btnClickListener: OnBtnClickListener? = null

    fun updateData(data: List<GuideBean>) {
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_guide, parent, false)
        val holder = GuideViewHolder(view)
        // Attached once per holder, not per bind; a null listener makes taps do nothing.
        holder.ivBottomBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                btnClickListener?.onBtnClick()
            }
        })
        return holder
    }


    interface OnBtnClickListener{
        fun onBtnClick()
    }

    override fun onBindView(holder: GuideViewHolder, data: GuideBean, position: Int, size: Int) {
        holder.imageView.setImageResource(data.imageRes)
        holder.tvTitle.text = data.title
        holder.tvDesc.text = data.desc
        // Set in both branches because holders are reused across pages, so a stale VISIBLE would
        // otherwise carry over.
        if(data.isShowBtn){
            holder.ivBottomBtn.visibility = View.VISIBLE
        }else{
            holder.ivBottomBtn.visibility = View.GONE
        }

    }
}
