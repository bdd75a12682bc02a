/*
 * Defines the permission string constants "all" and "read".
 */
package com.calverex.industry.middleware.space.bean

object MiddlewareSpacePermission
{
    const val ALL = "all"

    const val READ = "read"
}
