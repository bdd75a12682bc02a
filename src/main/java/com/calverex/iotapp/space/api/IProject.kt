/*
 * Read-only identity of a project, holding its ID and name.
 */
package com.calverex.iotapp.space.api

interface IProject {
    val projectId : String
    val projectName : String
}
