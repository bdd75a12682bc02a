/*
 * Shows the account removal screen; it only sets the layout and the title and has no click
 * handling or requests of its own.
 */
package com.ty.industry.account.activity

import android.os.Bundle
import com.ty.industry.account.R
import com.calverex.industry.base.activity.AbsActivity

class RemoveAccountActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.industry_remove_account_activity)
        setTitle(R.string.industry_remove_account)
    }

}
