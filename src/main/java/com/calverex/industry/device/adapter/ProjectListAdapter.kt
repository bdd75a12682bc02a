/*
 * Shows a list of projects in a RecyclerView, each row showing a project name and a choose icon;
 * tapping a row passes that project to the switchProject callback given by the caller. setProjects
 * replaces the whole list and redraws every row. The icon's visibility depends only on whether the
 * row sits at position 0.
 */
package com.calverex.industry.device.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.device.R
import com.calverex.iotapp.space.api.IProject

class ProjectListAdapter(
    private val context: Context,
    private val switchProject: (IProject) -> Unit
) : RecyclerView.Adapter<ProjectListAdapter.ViewHolder>() {

    /**
     * Holds its own copy, so later changes to the list passed into setProjects do not reach the
     * adapter until it is called again.
     */
    private var projects: ArrayList<IProject> = ArrayList()

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var chooseLayout: ConstraintLayout
        private lateinit var chooseIcon: ImageView
        private lateinit var projectName: TextView
        fun bind(project: IProject, switchProject: (IProject) -> Unit, isFirst: Boolean) {
            // Views are looked up and the click listener replaced on every bind, so a recycled row
            // always reports the project it currently shows.
            chooseLayout = view.findViewById(R.id.clChooseProject)
            chooseIcon = view.findViewById(R.id.ivChooseProject)
            projectName = view.findViewById(R.id.tvProjectName)
            chooseLayout.setOnClickListener {
                switchProject.invoke(project)
            }
            // 默认显示第一个
            chooseIcon.visibility = if (isFirst) View.VISIBLE else View.INVISIBLE
            projectName.text = project.projectName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return projects.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only position 0 is marked as chosen; every other row hides the icon.
        holder.bind(projects[position], switchProject, position == 0)
    }

    fun setProjects(data: List<IProject>) {
        projects = ArrayList(data)
        // Rebinds all rows, since no per-item difference is computed.
        this.notifyDataSetChanged()
    }

}
