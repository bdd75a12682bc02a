/*
 * Declares an empty singleton object with no fields or methods.
 */
package com.calverex.industry.home

object HomeRouter {
}
