/*
 * Declares an empty singleton object that has no members or state.
 */
package com.calverex.industry.devkit

object DevKitRouter
