package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * @param function an optional function that returns the [CreationExtras] to use
 * for the corresponding creation extras state
 * @param fragment the fragment who owns the corresponding state
 */
internal class ActivityCreationExtrasProducer(
    private val function: (() -> CreationExtras)?,
    val fragment: Fragment
) : () -> CreationExtras {

    /**
     * A supplied function wins; the activity's default extras are used only when it is absent or
     * returns null.
     */
    override fun invoke(): CreationExtras {
        val factoryPromises = function?.invoke()
        if (factoryPromises != null) {
            return factoryPromises
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
