/*
 * Callable that, on invoke, hands work to the ThreadEnv.i() executor, which resolves an activity
 * from the held context and shows the role manager's admin-restricted dialog there.
 */
package com.calverex.smart.commonbiz.api.family

import android.content.Context
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.resolveActivity

internal class ShowAdminRestrictedOnActivity(
    private val context: Context,
    private val roleManager: IRoleManager
): () -> Unit {

    override fun invoke() {
        ThreadEnv.i().execute {
            showAdminRestrictedOnActivity(context, roleManager)
        }
    }

    companion object {

        private fun showAdminRestrictedOnActivity(context: Context, roleManager: IRoleManager) {
            // If no activity resolves, nothing is shown.
            context.resolveActivity()?.let {
                roleManager.showAdminRestrictedDialog(it)
            }
        }
    }
}
