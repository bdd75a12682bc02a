/*
 * Lets a block drop a task type from automatic restarts.
 */
package com.calverex.smart.homepage.api

interface LogicContainer {

    fun removeFromAutoStart(type: String)

}
