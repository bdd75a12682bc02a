/*
 * Declares a singleton object with no members, usable as a namespace.
 */
package com.calverex.industry.saas.api.constant

object SaaSConstants
