/*
 * Holds one bottom menu entry as a name plus three integer values.
 */
package com.ty.industry.microapp.data

class BottomMenu(val menuName: String, val menuId: Int, val menuTitle: Int, val menuIcon: Int)
