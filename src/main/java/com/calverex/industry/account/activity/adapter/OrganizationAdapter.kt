/*
 * Lists OrganizationBean entries, each showing an initial, the name, the joined role names, a
 * default-login check and a current-login marker. setData copies the given entries into the
 * adapter's own list and rebinds every row. The holder styles each row by its expiry flag and
 * wires two click areas. The default area calls defaultClickListener only when the organization is
 * not already the default. The content area calls itemClickListener only when the organization is
 * neither current nor expired.
 */
package com.calverex.industry.account.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravalia.iotapp.organization.api.bean.OrganizationBean
import com.calverex.industry.account.R

class OrganizationAdapter(
    private val context: Context,
    private val itemClickListener: (OrganizationBean) -> Unit,
    private val defaultClickListener: (OrganizationBean) -> Unit
) : RecyclerView.Adapter<OrganizationAdapter.ViewHolder>() {

    /**
     * Owned by the adapter: setData clears and refills it, so later changes to the caller's list
     * do not reach the rows.
     */
    private val items = arrayListOf<OrganizationBean>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item,itemClickListener,defaultClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.w, parent, false)
        return ViewHolder(itemView)
    }

    fun setData(data: ArrayList<OrganizationBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootLayout: ConstraintLayout = view.findViewById(R.id.r)
        private val backgroundImage: ImageView = view.findViewById(R.id.L)
        private val avatarText: TextView = view.findViewById(R.id.K0)
        private val nameText: TextView = view.findViewById(R.id.P0)
        private val roleText: TextView = view.findViewById(R.id.Q0)
        private val checkIcon: ImageView = view.findViewById(R.id.N)
        private val currentIcon: ImageView = view.findViewById(R.id.R)
        private val expiredText:TextView = view.findViewById(R.id.J0)
        private val defaultLayout:ConstraintLayout = view.findViewById(R.id.p)
        private val contentLayout: ConstraintLayout = view.findViewById(R.id.q)

        /**
         * Every styled view is set in both branches because holders are recycled between
         * organizations. For example, an expired row hides currentIcon even when currentLogged is
         * true.
         */
        fun bind(organization:OrganizationBean,itemClick: (OrganizationBean) -> Unit,defaultClick: (OrganizationBean) -> Unit){
            avatarText.text = organization.enterpriseName[0].toString()

            nameText.text = organization.enterpriseName
            // Role names are joined with the ideographic comma, so roles A and B show as A、B.
            roleText.text = organization.roles.joinToString("、"){
                it.name
            }

            // Active rows get the dark background, full opacity and enabled views. Expired rows
            // get the light background, half opacity, disabled views and the visible expiredText.
            if (!organization.expiry){
                backgroundImage.setImageResource(R.drawable.industry_account_organization_item_dark_blue_background)

                nameText.isEnabled = true
                roleText.isEnabled = true

                defaultLayout.isEnabled = true

                expiredText.visibility = View.GONE

                contentLayout.alpha = 1.0f
                contentLayout.isEnabled = true

                if (organization.currentLogged){
                    currentIcon.visibility = View.VISIBLE
                }else{
                    currentIcon.visibility = View.GONE
                }
            }else{
                backgroundImage.setImageResource(R.drawable.industry_account_organization_item_light_blue_background)

                nameText.isEnabled = false
                roleText.isEnabled = false

                contentLayout.alpha = 0.5f

                contentLayout.isEnabled = false
                defaultLayout.isEnabled = false

                currentIcon.visibility = View.GONE
                expiredText.visibility = View.VISIBLE
            }

            // The check icon follows defaultLogin whether or not the row is expired.
            if (organization.defaultLogin){
                checkIcon.setImageResource(R.drawable.industry_account_check_light)

            }else{
                checkIcon.setImageResource(R.drawable.industry_account_uncheck_light)
            }

            // For expired rows, the disabled defaultLayout does not deliver clicks to this
            // listener. The check below also makes tapping the current default a no-op.
            defaultLayout.setOnClickListener {
                if (!organization.defaultLogin){
                    defaultClick(organization)
                }
            }
            contentLayout.setOnClickListener{
                // Expired rows are filtered here as well as by disabling contentLayout, and the
                // organization that is currently logged in is never reselected.
                if (!organization.currentLogged && !organization.expiry){

                    itemClick(organization)
                }
            }
        }
    }
}
