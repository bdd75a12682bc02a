package com.calverex.industry.account.fragment

import androidx.fragment.app.Fragment
import com.calverex.industry.account.R

/** Account cancellation where the app offers none: the account is managed by its organization. */
class LogoffNoneFragment : Fragment(R.layout.fragment_logoff_none)
