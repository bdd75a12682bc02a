package com.calverex.industry.account.activity

import com.calverex.industry.account.R
import com.calverex.industry.account.bean.LogoffAccountEnum
import com.calverex.industry.base.util.openWebPage
import com.calverex.smart.android.user.api.IQurryDomainCallback

/**
 * The cloud's "faq"/"logoff" page, when it has one, tells the user how to cancel the account; without one the
 * in-app cancellation starts.
 */
class LogoffDomainCallback(private val activity: MyAccountActivity) : IQurryDomainCallback {
    override fun onSuccess(domain: String?) {
        if (domain.isNullOrEmpty()) onError(null, null)
        else activity.openWebPage(domain, activity.getString(R.string.logoff_account), false)
    }

    override fun onError(code: String?, error: String?) {
        LogoffActivity.start(activity, LogoffAccountEnum.LOGOFF_TIP)
    }
}
