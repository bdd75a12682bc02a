/*
 * Declares a singleton object for account routing that has no members.
 */
package com.calverex.industry.account

object AccountRouter
