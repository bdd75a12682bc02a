/*
 * Adapts the view hooks of AbsBaseArcherCell to a typed RecyclerView.ViewHolder. d creates a
 * holder through createViewHolder and stores it as the item view's tag under R.id.I. c later reads
 * that tag back and hands it to bindViewHolder, so a view must pass through d before c binds it.
 * The lifecycle callbacks are empty defaults, so subclasses override only the ones they need.
 */
package com.calverex.industry.account.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

/**
 * Cell基类
 * Cell只需继承此类，对于不同类型的Cell，业务处按需选择继承XXXArcherCell即可
 *
 * 对使用者来说应该是只用重写这两个方法
 */
abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {

    // 创建ViewHolder
    abstract fun createViewHolder(parent: ViewGroup): T

    // 绑定ViewHolder
    abstract fun bindViewHolder(viewHolder: T)

    override fun b(context: Context?) {
        f().b(this)
    }

    /**
     * 绑定数据
     *
     */
    override fun c(view: View): IThingBaseData? {
        try {
            // The cast to T is unchecked, so failures from the tag cast or from bindViewHolder are
            // caught and only logged, and c returns null either way.
            val viewHolder = view.getTag(R.id.I) as T
            bindViewHolder(viewHolder)
        } catch (e: Exception) {
            L.e("BaseArcherCell", e.message)
        }
        return null
    }

    override fun d(parent: ViewGroup): View? {
        val viewHolder = createViewHolder(parent)
        viewHolder.itemView.setTag(R.id.I, viewHolder)
        return viewHolder.itemView
    }

    override fun e(savedInstanceState: Bundle) {}
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {}
    override fun onResume() {}
    override fun onStop() {}
    override fun onPause() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun onSaveInstanceState(outState: Bundle) {}
    override fun onDestroy() {}

    companion object
}
