/*
 * Declares an empty listener type that the tag layout stores as its callback.
 */
package com.calverex.smart.uispecs.component

interface OnTagItemChecked {


}
