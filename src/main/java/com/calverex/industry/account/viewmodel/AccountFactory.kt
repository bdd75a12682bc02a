/*
 * Ignores modelClass and returns a new AccountViewModel on each call.
 */
package com.calverex.industry.account.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the account pages' AccountViewModel. */
class AccountFactory : ViewModelProvider.Factory {
    /**
     * T is erased, so a wrong modelClass fails at the caller's use of the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountViewModel() as T
}
