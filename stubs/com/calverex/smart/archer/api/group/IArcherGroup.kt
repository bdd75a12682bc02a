/* Stand-in for a group of the cell-list SDK: a = whether its cells show. */
package com.calverex.smart.archer.api.group

interface IArcherGroup {
    suspend fun a(): Boolean
}
