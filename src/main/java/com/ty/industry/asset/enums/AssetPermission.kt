/*
 * Groups two plain string values, ALL and READ, under one object.
 */
package com.ty.industry.asset.enums

object AssetPermission {
    val ALL = "all"
    val READ = "read"
}
