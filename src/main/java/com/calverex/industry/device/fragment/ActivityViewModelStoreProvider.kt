package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
       // Activity-scoped store, outliving this fragment; requireActivity throws when detached.
       return fragment.requireActivity().viewModelStore
    }
}
