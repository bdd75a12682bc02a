/*
 * Device form factors, each carrying the string value sent for it.
 */
package com.calverex.industry.microapp.util

enum class Platform(val value: String) {
    PHONE("PHONE"),
    PAD("PAD")
}
