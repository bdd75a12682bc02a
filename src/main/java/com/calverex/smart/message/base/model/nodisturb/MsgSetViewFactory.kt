/*
 * Builds a new MsgSetViewModel on every request and returns it, unchecked, as whatever ViewModel
 * type was asked for.
 */
package com.calverex.smart.message.base.model.nodisturb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MsgSetViewFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MsgSetViewModel() as T
}
