package com.calverex.industry.device.fragment

import androidx.fragment.app.Fragment

class FragmentSelfProvider2(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Returns the constructor's fragment unchanged on every call.
     */
    override fun invoke(): Fragment = fragment
}
