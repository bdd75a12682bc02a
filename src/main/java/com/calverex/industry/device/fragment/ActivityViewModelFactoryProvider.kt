package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the activity's default factory, not the fragment's; throws when detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
