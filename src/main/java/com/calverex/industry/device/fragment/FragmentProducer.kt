package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment

/**
 * @param fragment the fragment that is returned
 */
@Suppress("unused")
class FragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Returns the same instance on every call; nothing new is created.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
