/*
 * Holds the two permission strings, one read-only and one editable.
 */
package com.ty.industry.base.bean

object AssetPermission {
    /**
     * 只读
     */
    val READ = "read"

    /**
     * 可编辑
     */
    val ALL = "all"
}
