/*
 * Declares DeviceRouter, a singleton object with no members.
 */
package com.calverex.industry.device

object DeviceRouter {


}
