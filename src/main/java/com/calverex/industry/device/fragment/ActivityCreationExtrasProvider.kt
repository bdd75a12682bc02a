package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null extrasProducer takes precedence; otherwise the activity's default creation
        // extras are used.
        return extrasProducer?.invoke()
               ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
