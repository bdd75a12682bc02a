package com.calverex.industry.device.fragment

import androidx.lifecycle.ViewModelProvider
import com.calverex.industry.device.viewmodel.SelectProjectFactory

object SelectProjectFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Every invocation creates a separate factory instance.
        return SelectProjectFactory()
    }
}
