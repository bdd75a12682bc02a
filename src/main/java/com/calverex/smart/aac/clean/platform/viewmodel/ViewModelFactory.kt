/*
 * Creates view models for ViewModelProvider from an injected map of classes to providers, which
 * field injection must fill before create is called. Each request first tries an exact key match,
 * then falls back to a key that is a subtype of the requested class.
 */
package com.calverex.smart.aac.clean.platform.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor() : ViewModelProvider.Factory {
    @Inject
    lateinit var creators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class that the requested one can be assigned from
            for ((key, value) in creators) {
                // A request for BaseViewModel matches any registered subclass, so the map's
                // iteration order decides which one is returned.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) throw IllegalArgumentException("Unknown ViewModel class $modelClass")

        try {
            return creator.get() as T
        } catch (e : Exception) {
            throw RuntimeException(e)
        }

    }
}
