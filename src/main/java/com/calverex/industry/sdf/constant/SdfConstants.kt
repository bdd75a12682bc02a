/*
 * Declares an object with no members, so it holds no constants.
 */
package com.calverex.industry.sdf.constant

object SdfConstants {

}
