package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * @param fragment the fragment who owns the store
 */
internal class ActivityViewModelStoreProducer(
    val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity throws when the fragment is not attached, so call after attachment.
        return fragment.requireActivity().viewModelStore
    }
}
