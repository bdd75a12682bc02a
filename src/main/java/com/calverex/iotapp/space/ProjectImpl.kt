/*
 * Presents an IndustryProject bean as an IProject, reading the id and name from the bean on every
 * access.
 */
package com.calverex.iotapp.space

import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.bean.IndustryProject

internal class ProjectImpl(private val project: IndustryProject) : IProject {

    override val projectId: String
        get() = project.projectId

    override val projectName: String
        get() = project.projectName
}
