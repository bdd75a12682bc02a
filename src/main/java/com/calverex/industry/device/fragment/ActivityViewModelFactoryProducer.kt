package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * @param fragment the fragment whose activity supplies the default factory
 */
internal class ActivityViewModelFactoryProducer(
    val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Takes the activity's factory, not the fragment's, and throws when detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
