/*
 * Lazily created singleton with a private constructor, so instance() always returns the same
 * object.
 */
package com.calverex.smart.homepage

internal class DynamicDrawableServiceInitializer private constructor() {
    companion object {
        private val INSTANCE by lazy { DynamicDrawableServiceInitializer() }

        fun instance() = INSTANCE
    }
}
