/*
 * Hosts one step of the account log-off flow, chosen by an integer feature code in the launching
 * intent. start turns a LogoffAccountEnum into that code through LogoffAccountFeature and adds
 * optional extras. onCreate turns the code back into the enum, sets the title and puts the
 * matching fragment into fragment_container. The verify and confirm steps get the intent's extras
 * as fragment arguments, while the tip and none steps get none.
 */
package com.calverex.industry.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.LogoffAccountEnum
import com.calverex.industry.account.bean.LogoffAccountFeature
import com.calverex.industry.account.fragment.LogoffConfirmFragment
import com.calverex.industry.account.fragment.LogoffNoneFragment
import com.calverex.industry.account.fragment.LogoffTipFragment
import com.calverex.industry.account.fragment.VerifyCodeFragment
import com.calverex.industry.base.activity.AbsActivity

class LogoffActivity : AbsActivity() {

    companion object {
        /**
         * Extras are added after feature_type, so an extras bundle that carries its own
         * feature_type replaces the coded type.
         */
        fun start(activity: Activity, type: LogoffAccountEnum, extras: Bundle? = null) {
            val intent = Intent(activity, LogoffActivity::class.java)
            intent.putExtra("feature_type", LogoffAccountFeature.enumToCode(type))
            extras?.let { intent.putExtras(it) }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logoff)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // Without an intent, the layout is shown with no fragment.
        val extras = intent ?: return
        // A missing feature_type reads as 0, and whatever codeToEnum returns for 0 decides the
        // page.
        val type = extras.getIntExtra("feature_type", 0)
        val logoffAccountEnum = LogoffAccountFeature.codeToEnum(type)
        val transaction = supportFragmentManager.beginTransaction()
        when (logoffAccountEnum) {
            LogoffAccountEnum.LOGOFF_TIP -> {
                tvTitle.text = getString(R.string.logoff_account)
                transaction.setReorderingAllowed(true)
                transaction.replace(
                    R.id.fragment_container,
                    LogoffTipFragment::class.java,
                    null,
                    null
                )
                transaction.commit()
            }
            LogoffAccountEnum.LOGOFF_VERIFY -> {
                tvTitle.text = getString(R.string.logoff_verify_code)
                // The whole extras bundle, feature_type included, becomes the fragment's
                // arguments.
                val bundle = extras.extras
                transaction.setReorderingAllowed(true)
                transaction.replace(
                    R.id.fragment_container,
                    VerifyCodeFragment::class.java,
                    bundle,
                    null
                )
                transaction.commit()
            }
            LogoffAccountEnum.LOGOFF_CONFIRM -> {
                tvTitle.text = getString(R.string.logoff_account)

                val bundle = extras.extras
                transaction.setReorderingAllowed(true)
                transaction.replace(
                    R.id.fragment_container,
                    LogoffConfirmFragment::class.java,
                    bundle,
                    null
                )
                transaction.commit()
            }
            LogoffAccountEnum.LOGOFF_NONE -> {
                // This step clears the custom title view and sets the activity title instead.
                tvTitle.text = ""
                setTitle(R.string.logoff_account)
                transaction.setReorderingAllowed(true)
                transaction.replace(
                    R.id.fragment_container,
                    LogoffNoneFragment::class.java,
                    null,
                    null
                )
                transaction.commit()
            }
            else -> {
                // Any other value leaves the container empty and the transaction uncommitted.
                return;
            }
        }
    }
}
