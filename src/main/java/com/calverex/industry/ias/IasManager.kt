/*
 * Empty class whose only member is an empty companion object.
 */
package com.calverex.industry.ias

class IasManager {
    companion object
}
