/*
 * Lists AccountBean rows and sends row taps and delete taps to the AccountAction by the row's
 * adapter position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.AccountBean

/** The saved accounts of the fast login screens: account, its project, and a delete button. */
class ProjectFastAdapter(private val action: AccountAction) : RecyclerView.Adapter<ProjectFastAdapter.Holder>() {
    private var accounts: List<AccountBean> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val account: TextView = view.findViewById(R.id.tv_fast_account)
        val project: TextView = view.findViewById(R.id.tv_fast_project)
        val delete: View = view.findViewById(R.id.iv_fast_delete)
    }

    fun updateData(list: List<AccountBean>) {
        // Copies the list, so later changes to the caller's list show only after another
        // updateData call.
        accounts = ArrayList(list)
        // Rebinds every row, since no finer change is reported.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fast_account, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.account.text = accounts[position].account
        // The project line shows the account's regionName.
        holder.project.text = accounts[position].regionName
        // The position is read when the tap happens, not at bind time, so it follows moves. It can
        // be RecyclerView.NO_POSITION (-1) while the row is being removed, so receivers must
        // handle -1.
        holder.itemView.setOnClickListener { action.onItemClick(holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener { action.removeItem(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = accounts.size
}
