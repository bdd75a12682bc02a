package com.ty.industry.account.model

import java.io.Serializable

/** A project as the older app version cached it (the login screens convert such caches). */
data class ProjectInfo(
    var projectId: String = "",
    var name: String = "",
    var projectHost: String = "",
    var region: String = "",
    var regionName: String = "",
    var odmId: String = ""
) : Serializable
