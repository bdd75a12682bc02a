/*
 * Shows the account id stored under the account_id key, with its own title, and opens
 * RemoveAccountActivity when the remove-account text is tapped.
 */
package com.ty.industry.account.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tuya.iotapp.common.kv.KvManager
import com.ty.industry.account.R
import com.ty.industry.base.activity.AbsActivity

class MyAccountActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.industry_account_person_my_account_activity)
        // The views are looked up after setContentView, which inflates them.
        val tvAccountId = findViewById<AppCompatTextView>(R.id.tvAccountId)
        val removeAccount = findViewById<AppCompatTextView>(R.id.removeAccount)
        setTitle(R.string.industry_account_information)
        tvAccountId.text = KvManager.getString("account_id")
        // Each tap starts RemoveAccountActivity without finishing this screen, so it stays beneath
        // it on the back stack.
        removeAccount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@MyAccountActivity, RemoveAccountActivity::class.java))
            }
        })
    }
}
